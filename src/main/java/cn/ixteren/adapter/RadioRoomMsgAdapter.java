/*
 * Shows a voice-room chat list in which each row is one message, and the message type picks which
 * section of a shared row layout is shown. Every bind first hides all sections and restores
 * default colors, then the matching branch turns one section back on. Text rows can load two
 * images: the badge picture first, then the VIP picture, before the name and message are drawn
 * together. A fresh tag object on the text view tells each image callback whether its row has
 * since been bound to another message. Clicks on a row go to an optional listener. Clicks and long
 * clicks on message text go to the room activity's helper, but only when the context is that
 * activity.
 */
package cn.ixteren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.activity.YYSRadioKRoomActivity;
import cn.ixteren.domain.ChatRoomMsgDomain;
import cn.ixteren.domain.MuteUserInfoDomain;
import cn.ixteren.im.account.AccountCache;
import cn.ixteren.utils.ImageLoader;
import cn.ixteren.utils.MyUtils;
import cn.ixteren.widget.EmojiTextView;

import java.util.List;

public class RadioRoomMsgAdapter extends RecyclerView.Adapter {
    /**
     * The list reference passed to the constructor is kept as is; a null list makes getItemCount
     * report zero rows.
     */
    private List<ChatRoomMsgDomain> roomMessages;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because createItemViewHolder is the only factory, and it returns an
        // ItemViewHolder for every view type.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public RadioRoomMsgAdapter(Context context, List<ChatRoomMsgDomain> roomMessages) {
        this.context = context;
        this.roomMessages = roomMessages;
    }

    @Override
    public int getItemCount() {
        return roomMessages == null ? 0 : roomMessages.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_room_msg, parent, false);
        return new ItemViewHolder(view);
    }

    //这里显示消息，根据消息类型进行显示
    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        // Holders are recycled, so every section is hidden and every color and background set back
        // to its default before any branch runs. Without this, a gift row reused for a text
        // message would still show its gift section.
        holder.itemView.setVisibility(View.VISIBLE);
        holder.messageView.setVisibility(View.GONE);
        holder.roundBgView.setVisibility(View.GONE);
        holder.gifImage.setVisibility(View.GONE);
        holder.joinLayout.setVisibility(View.GONE);
        holder.giftView.setVisibility(View.GONE);
        holder.expressionView.setVisibility(View.GONE);
        holder.messageText.setTextColor(Color.parseColor("#ffffff"));//恢复默认颜色
        holder.joinMessageText.setTextColor(Color.parseColor("#ffffff"));//恢复默认颜色
        holder.joinLayout.setBackgroundResource(R.drawable.bg_round_alpha20);//恢复默认样式
        // A null entry skips all the branches below. The row then stays visible with every section
        // hidden.
        final ChatRoomMsgDomain roomMsg = roomMessages.get(position);
        if (null != roomMsg) {
            // 条目的点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != itemClickListener) {
                        // getLayoutPosition is read at click time, not the bound position, so the
                        // index matches the current layout even if rows moved after binding.
                        itemClickListener.onItemClick(roomMsg, holder.getLayoutPosition());
                    }
                }
            });

            // Type 0 is a plain chat message. The separate name view stays hidden because the name
            // is drawn inside messageText by setEmojiBitmapText.
            if (roomMsg.getMsgType() == 0) {//文本
                holder.messageView.setVisibility(View.VISIBLE);
                holder.nameView.setVisibility(View.GONE);

                // A message that starts with this fixed URL prefix is loaded as an image into
                // gifImage, with the default head picture as placeholder. Any other message is
                // drawn as text.
                if (roomMsg.getMsg() != null && roomMsg.getMsg().startsWith("http://files.voiceroom.example/img/biaoqing")) {
                    holder.messageText.setVisibility(View.GONE);
                    holder.gifImage.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(context, roomMsg.getMsg(), R.drawable.default_head_img, holder.gifImage);
                } else {
                    holder.messageText.setVisibility(View.VISIBLE);
                    holder.gifImage.setVisibility(View.GONE);
                    String msg = roomMsg.getMsg();
                    // Both branches make the same calls. The VIP image URL is passed only when
                    // getVipValid() is 1. Otherwise it is an empty string, so setEmojiBadgeText
                    // skips that second load. getVestRemark() is always passed as the badge image
                    // URL.
                    if (msg != null && msg.contains("@")) {
                        if(roomMsg.getVipValid() == 1){
                            loadBadgeAndSetText(holder.messageText, roomMsg.getVipId(), roomMsg.getVipUrl(),
                                    roomMsg.getVestRemark(), roomMsg.getNickName(), msg);
                        }else{
                            loadBadgeAndSetText(holder.messageText, roomMsg.getVipId(), "",
                                    roomMsg.getVestRemark(), roomMsg.getNickName(), msg);
                        }
                    } else {
                        if(roomMsg.getVipValid() == 1){
                            loadBadgeAndSetText(holder.messageText, roomMsg.getVipId(), roomMsg.getVipUrl(),
                                    roomMsg.getVestRemark(), roomMsg.getNickName(), msg);
                        }else{
                            loadBadgeAndSetText(holder.messageText, roomMsg.getVipId(), "",
                                    roomMsg.getVestRemark(), roomMsg.getNickName(), msg);
                        }
                    }
                    holder.messageText.setLongClickable(true);
                }
            } else if (roomMsg.getMsgType() == 15) {//广播
                // 圆形背景
                holder.roundBgView.setVisibility(View.VISIBLE);
                // 消息内容
                String msg = roomMsg.getMsg();
                // Type 15 uses its own pair of image URLs, getVipUrl2() as the VIP image and
                // getVestRemarkBroadCast() as the badge. The text goes into purpleMessageText
                // inside the round background.
                String vipUrl = roomMsg.getVipUrl2();
                String badge = roomMsg.getVestRemarkBroadCast();
                loadBadgeAndSetSimpleText(holder.purpleMessageText, vipUrl, badge, roomMsg.getNickName(), msg);
            } else if (roomMsg.getMsgType() == 3) {// 进房间
                holder.joinLayout.setVisibility(View.VISIBLE);
                // Type 3 replaces the rounded background that the reset set up with a transparent
                // one. The text turns yellow only when getExtra() is 1.
                holder.joinLayout.setBackgroundResource(R.drawable.bg_translent);//原来的样式置为透明

                if (roomMsg.getExtra() == 1) {// 如果是房管
                    holder.joinMessageText.setTextColor(Color.parseColor("#fff04d"));
                } else {
                    holder.joinMessageText.setTextColor(Color.parseColor("#ffffff"));//恢复默认颜色
                }

                holder.joinMessageText.setEmojiText(roomMsg.getMsg());
            } else if (roomMsg.getMsgType() == 5) {
                // Unlike type 3, type 5 keeps the rounded background from the reset and always
                // uses white text.
                holder.joinLayout.setVisibility(View.VISIBLE);

                holder.joinMessageText.setTextColor(Color.parseColor("#ffffff"));//恢复默认颜色
                holder.joinMessageText.setEmojiText(roomMsg.getMsg());
            } else if (roomMsg.getMsgType() == 8) {//送礼
                holder.giftView.setVisibility(View.VISIBLE);
                holder.joinMessageText.setTextColor(Color.parseColor("#ffffff"));//恢复默认颜色
                holder.giftNumText.setTextColor(Color.parseColor("#ffffff"));//恢复默认颜色

                String senderName = roomMsg.getNickName();
                String receiverName = roomMsg.getToName();
                // nameStr is only used to measure both names together. For a null name, string
                // concatenation adds the text "null".
                String nameStr = senderName + receiverName;

                TextPaint src = holder.giftMessageText.getPaint();
                // For gift rows the message field holds the gift count, which is shown in
                // giftNumText.
                String giftNum = roomMsg.getMsg();
                TextPaint dest = holder.giftNumText.getPaint();

                // Everything on the line except the two names is measured in pixels: the fixed
                // word between the names, the count text, the 33dp gift image, the 30dp left
                // offset and the paddings of three views.
                float singleTextWidth = src.measureText(" 赠送给 ");
                float giftNumWidth = dest.measureText(giftNum);
                int giftWidth = 33;//gift_img的宽度
                float giftImgWidth = MyUtils.dip2px(context, giftWidth);

                float nickTextWidth = src.measureText(nameStr);

                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();//手机屏幕的宽度
                int messLeft = 30;//消息距离左边的距离
                float messLeftWidth = MyUtils.dip2px(context, messLeft);

                float wholeWidth = messLeftWidth + giftImgWidth + giftNumWidth + singleTextWidth + holder.giftView.getPaddingLeft() + holder.giftView.getPaddingRight() +
                        holder.giftMessageText.getPaddingLeft() + holder.giftMessageText.getPaddingRight() + holder.giftNumText.getPaddingLeft() + holder.giftNumText.getPaddingRight();
                // Example: on a 1080px screen where the fixed parts add up to 400px, canUseSpace
                // is 680px. Names 500px wide together are left unchanged, while names 800px wide
                // go on to truncation.
                float canUseSpace = width - wholeWidth;//可利用的空间

                if (canUseSpace < nickTextWidth) {//如果可以利用的空间小于需要显示的名字数
                    //判断单个名字是否可以容纳
                    float maxWidth = canUseSpace / 2;//最大值
                    float nickMaxWidth = null == senderName ? 0 : src.measureText(senderName);//送礼人昵称长度
                    float toMaxWidth = null == receiverName ? 0 : src.measureText(receiverName);//受礼人昵称长度
                    if (maxWidth < nickMaxWidth && null != senderName && 1 < senderName.length()) {//需要截取的长度
                        // Each pass keeps the first i original characters and adds "...". For
                        // "abcdef" this gives "abcde...", then "abcd...", then "abc...", and at
                        // most "ab...". It stops as soon as the name fits in half the space or
                        // both names fit together. If neither happens, "ab..." remains.
                        for (int i = senderName.length() - 1; i > 1; i--) {
                            senderName = senderName.substring(0, i) + "...";
                            if (maxWidth > src.measureText(senderName) || canUseSpace >= src.measureText(senderName + receiverName)) {//最大宽度比较
                                break;
                            }
                        }
                    }
                    // The receiver name is cut the same way, but the combined check now uses the
                    // sender name that may already have been cut. Because the sender is handled
                    // first, a short sender can leave more room for the receiver.
                    if (maxWidth < toMaxWidth && null != receiverName && 1 < receiverName.length()) {//需要截取的长度
                        for (int i = receiverName.length() - 1; i > 1; i--) {
                            receiverName = receiverName.substring(0, i) + "...";
                            if (maxWidth > src.measureText(receiverName)) {
                                break;
                            } else if (canUseSpace >= src.measureText(senderName + receiverName)) {
                                break;
                            }
                        }
                    }
                }

                // htmlEncode makes any markup characters in names show as plain text instead of
                // being read as tags by Html.fromHtml. Both names are wrapped in yellow font tags.
                String html = "<font color='#fff04d'>" + TextUtils.htmlEncode(String.valueOf(senderName)) + "</font> " + "赠送给 " + "<font color='#fff04d'>" + TextUtils.htmlEncode(String.valueOf(receiverName)) + "</font> ";

                //显示出来
                holder.giftMessageText.setText(Html.fromHtml(html));
                holder.giftNumText.setText(roomMsg.getMsg());

                // The gift picture loads with a transparent placeholder, so an empty slot shows
                // until the image arrives.
                ImageLoader.getInstance().displayImage(context, roomMsg.getImgUrl(), R.drawable.bg_translent, holder.giftImage);
            } else if (roomMsg.getMsgType() == 14) {//表情
                String senderName = roomMsg.getNickName();
                String content = roomMsg.getExpressionName();
                String result = roomMsg.getExpressionResult();
                // When the expression name or its result is empty, expressionView stays hidden.
                // The row then remains visible with no section shown.
                if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(result)) {
                    String html = "<font color='#fff04d'>" + TextUtils.htmlEncode(String.valueOf(senderName)) + "</font> " + TextUtils.htmlEncode(content) + "的结果为 " + "<font color='#fff04d'>" + TextUtils.htmlEncode(result) + "</font> ";
                    //显示出来
                    holder.expressionText.setText(Html.fromHtml(html));
                    holder.expressionView.setVisibility(View.VISIBLE);
                }
            } else {
                // Any message type not handled above hides the whole row.
                holder.itemView.setVisibility(View.GONE);
            }

            holder.messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user control dialog opens only inside the room activity, and only for
                    // messages whose sender ssId differs from the cached current account's ssId.
                    // Tapping your own message does nothing.
                    if (context instanceof YYSRadioKRoomActivity && roomMsg.getSsId() != AccountCache.getSsId()) {
                        MuteUserInfoDomain muteUser = new MuteUserInfoDomain(0L, roomMsg.getSsId(), roomMsg.getAccId(), roomMsg.getAdminType());
                        ((YYSRadioKRoomActivity) context).roomHelper.showUserControlDialog(muteUser, 0L);
                    }
                }
            });

            holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (context instanceof YYSRadioKRoomActivity) {
                        ((YYSRadioKRoomActivity) context).roomHelper.atUser(roomMsg.getNickName());
                    }
                    // Returning true consumes the long press, so the text's normal click does not
                    // also fire. The long press passes the sender's nickname to the room helper's
                    // atUser.
                    return true;
                }
            });
        }
    }

    /**
     * Each sub-view is looked up once when the holder is created and is then reused on every bind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private View messageView;
        private View roundBgView;
        private TextView nameView;
        private EmojiTextView messageText;
        private ImageView gifImage;
        private EmojiTextView purpleMessageText;
        private View giftView;
        private EmojiTextView joinMessageText;
        private LinearLayout joinLayout;
        private EmojiTextView giftMessageText;
        private ImageView giftImage;
        private TextView giftNumText;
        private View expressionView;
        private EmojiTextView expressionText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.ll_MessView);
            roundBgView = itemView.findViewById(R.id.ll_bg_msg_round);
            nameView = itemView.findViewById(R.id.tv_name);
            messageText = itemView.findViewById(R.id.etv_message);
            gifImage = itemView.findViewById(R.id.iv_imgGif);
            purpleMessageText = itemView.findViewById(R.id.etv_messg_purple);
            giftView = itemView.findViewById(R.id.ll_giftView);
            joinMessageText = itemView.findViewById(R.id.etv_message_join);
            joinLayout = itemView.findViewById(R.id.lay_oinView);
            giftMessageText = itemView.findViewById(R.id.etv_message_gift);
            giftImage = itemView.findViewById(R.id.img_url);
            giftNumText = itemView.findViewById(R.id.tv_gift_num);
            expressionView = itemView.findViewById(R.id.ll_expressionView);
            expressionText = itemView.findViewById(R.id.etv_message_expression);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ChatRoomMsgDomain messageInfo, int position);
    }

    /**
     * The listener is read at click time, so setting it after rows are bound still takes effect.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void loadBadgeAndSetText(final EmojiTextView textView, final long vipId, final String vipUrl, String badgeUrl,
                                     final String nickName, final String msg) {
        // A new Object is used so its identity is unique to this bind. A later bind of the same
        // recycled view replaces the tag, and the image callbacks from this bind then find a
        // different tag and do nothing.
        final Object tag = new Object();
        textView.setTag(tag);//列表复用时只显示最后一次绑定的消息
        if (TextUtils.isEmpty(badgeUrl)) {
            setEmojiBadgeText(textView, vipId, vipUrl, null, nickName, msg);
        } else {
            // The badge is loaded first. Success and failure both continue to setEmojiBadgeText,
            // with the bitmap or null, so a failed badge still shows the name and message.
            ImageLoader.getInstance().loadBitmap(context, badgeUrl, 0, new ImageLoader.LoadBitmapListener() {

                @Override
                public void loadFinish(Bitmap resultBitmap) {
                    if (textView.getTag() == tag) {
                        setEmojiBadgeText(textView, vipId, vipUrl, resultBitmap, nickName, msg);
                    }
                }

                @Override
                public void loadStart() {

                }

                @Override
                public void loadError() {
                    if (textView.getTag() == tag) {
                        setEmojiBadgeText(textView, vipId, vipUrl, null, nickName, msg);
                    }
                }
            });
        }

    }

    /**
     * This is the second step of the chain. It loads the VIP image when vipUrl is not empty, then
     * draws nickname, message, vipId and both bitmaps in a single setEmojiBitmapText call.
     */
    private void setEmojiBadgeText(final EmojiTextView textView, final long vipId, String vipUrl, final Bitmap badgeBitmap,
                                   final String nickName, final String msg) {
        // The tag set by loadBadgeAndSetText is read again here, so the VIP callback is checked
        // against the same bind as the badge callback.
        final Object tag = textView.getTag();
        if (TextUtils.isEmpty(vipUrl)) {
            textView.setEmojiBitmapText(nickName, msg, vipId, null, badgeBitmap);
        } else {
            ImageLoader.getInstance().loadBitmap(context, vipUrl, 0, new ImageLoader.LoadBitmapListener() {

                @Override
                public void loadFinish(Bitmap resultBitmap) {
                    if (textView.getTag() == tag) {
                        textView.setEmojiBitmapText(nickName, msg, vipId, resultBitmap, badgeBitmap);
                    }
                }

                @Override
                public void loadStart() {

                }

                @Override
                public void loadError() {
                    if (textView.getTag() == tag) {
                        textView.setEmojiBitmapText(nickName, msg, vipId, null, badgeBitmap);
                    }
                }
            });
        }
    }

    /**
     * Same two-stage chain as loadBadgeAndSetText, without vipId, ending in setEmojiBitmapText.
     */
    private void loadBadgeAndSetSimpleText(final EmojiTextView textView, final String vipUrl, String badgeUrl,
                                           final String nickName, final String msg) {
        final Object tag = new Object();
        textView.setTag(tag);//列表复用时只显示最后一次绑定的消息
        if (TextUtils.isEmpty(badgeUrl)) {
            // With no badge URL, the first load is skipped and null is passed on as the badge
            // bitmap.
            setEmojiSimpleText(textView, vipUrl, null, nickName, msg);
        } else {
            ImageLoader.getInstance().loadBitmap(context, badgeUrl, 0, new ImageLoader.LoadBitmapListener() {

                @Override
                public void loadFinish(Bitmap resultBitmap) {
                    if (textView.getTag() == tag) {
                        setEmojiSimpleText(textView, vipUrl, resultBitmap, nickName, msg);
                    }
                }

                @Override
                public void loadStart() {

                }

                @Override
                public void loadError() {
                    if (textView.getTag() == tag) {
                        setEmojiSimpleText(textView, vipUrl, null, nickName, msg);
                    }
                }
            });
        }
    }

    /**
     * This matches setEmojiBadgeText, except that it calls the setEmojiBitmapText overload without
     * vipId. A failed VIP load draws the text with a null VIP bitmap.
     */
    private void setEmojiSimpleText(final EmojiTextView textView, final String vipUrl, final Bitmap badgeBitmap,
                                    final String nickName, final String msg) {
        final Object tag = textView.getTag();
        if (TextUtils.isEmpty(vipUrl)) {
            textView.setEmojiBitmapText(nickName, msg, null, badgeBitmap);
        } else {
            ImageLoader.getInstance().loadBitmap(context, vipUrl, 0, new ImageLoader.LoadBitmapListener() {

                @Override
                public void loadFinish(Bitmap resultBitmap) {
                    if (textView.getTag() == tag) {
                        textView.setEmojiBitmapText(nickName, msg, resultBitmap, badgeBitmap);
                    }
                }

                @Override
                public void loadStart() {

                }

                @Override
                public void loadError() {
                    if (textView.getTag() == tag) {
                        textView.setEmojiBitmapText(nickName, msg, null, badgeBitmap);
                    }
                }
            });
        }
    }
}
