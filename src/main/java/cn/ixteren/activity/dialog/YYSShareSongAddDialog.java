/*
 * Lets the user add songs to a shared song list from three sources: server recommendations, audio
 * found on the device, and files received over Wi-Fi. Each source has its own list and adapter,
 * and the radio group decides which one the single RecyclerView shows. Every add button runs the
 * same checks, inserts through ShareMusicDaoImpl and then tells the parent share dialog to reload.
 * Wi-Fi sharing copies assets in the background, starts WebService when a site-local address
 * exists, and listens for "insertsong" broadcasts that announce received files.
 * unregisterSongReceiver tears down both the receiver and the service.
 */
package cn.ixteren.activity.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.activity.YYSBaseActivity;
import cn.ixteren.activity.ipresenter.GroupKRoomPresenter;
import cn.ixteren.activity.ipresenter.RadioKRoomPresenter;
import cn.ixteren.adapter.ShareSongAddAdapter;
import cn.ixteren.adapter.ShareSongRecommendAddAdapter;
import cn.ixteren.dao.imp.impl.ShareMusicDaoImpl;
import cn.ixteren.domain.MusicModelDomain;
import cn.ixteren.domain.MusicModelForServiceDomain;
import cn.ixteren.domain.UserDomain;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.impl.ShareSongService;
import cn.ixteren.service.nanohttpd.CopyUtil;
import cn.ixteren.service.nanohttpd.WebService;
import cn.ixteren.tkrefreshlayout.RefreshListenerAdapter;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;
import cn.ixteren.widget.BaseDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class YYSShareSongAddDialog extends BaseDialog implements View.OnClickListener{
	
	/**
	 * Folder for songs received over Wi-Fi; the broadcast receiver builds each received song's URL
	 * by appending its file name here, and ensureSongDir creates it before sharing starts.
	 */
	public static final String SONG_DIR=Environment.getExternalStorageDirectory().getAbsolutePath() + "/sheng/pcsongs/";

	private ImageView ivBack;
	private RadioGroup rgSource;
	private RadioButton rbRecommend;
	private RadioButton rbLocal;
	private RadioButton rbWifi;
	private TwinklingRefreshLayout refreshLayout;
	private RecyclerView recyclerView;
	private BaseDialog wifiDialog;
	private TextView tvWifiAddress;
	
	// 数据适配器
	private UserDomain currentUser;
	/**
	 * Offset sent with the next recommendation request; refreshList resets it to 0, and so does a
	 * null server result.
	 */
	private int pageOffset;
	private List<MusicModelForServiceDomain> recommendSongs;
	private ShareSongRecommendAddAdapter recommendAdapter;
	
	private List<MusicModelDomain> localSongs;
	private ShareSongAddAdapter localAdapter;
	private Handler mainHandler;

	private List<MusicModelDomain> wifiSongs;
	private ShareSongAddAdapter wifiAdapter;
	
	private Intent serviceIntent;
	private CopyUtil copyUtil;
	private BroadcastReceiver songReceiver;
	
	private YYSBaseActivity activity;
	/**
	 * Selects which presenter must be present before an add is allowed: 1 requires groupPresenter,
	 * 2 requires radioPresenter, and any other value skips that check.
	 */
	private int addType;
	private GroupKRoomPresenter groupPresenter;
	private RadioKRoomPresenter radioPresenter;
	
	/**
	 * Parent dialog that is asked to reload after each successful insert; when it is null the
	 * reload is skipped.
	 */
	private YYSShareSongDialog shareSongDialog;

	public YYSShareSongAddDialog(YYSBaseActivity activity,GroupKRoomPresenter groupPresenter, 
			RadioKRoomPresenter radioPresenter,int addType,YYSShareSongDialog shareSongDialog) {
		super(activity,R.style.send_gift_dialog);
		this.activity=activity;
		this.addType=addType;
		this.groupPresenter=groupPresenter;
		this.radioPresenter=radioPresenter;
		this.shareSongDialog=shareSongDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_song_add);
		getWindow().setWindowAnimations(R.style.AnimCenter);
        setPositionMode(2);
        setHorizontalMargin(0.0);
        setVerticalMargin(0.0);
        applyLayout();
		
		// initData runs first because initListeners gives its adapters to the RecyclerView and the
		// add listeners. initViews must come before initListeners because initWifiShare writes the
		// address into tvWifiAddress.
		initData();
		
		initViews();
		initListeners();
	}
	
	private void initData(){
		currentUser=Sheng.getInstance().getCurrentUser();
		
		localSongs=new ArrayList<>();
		localAdapter=new ShareSongAddAdapter(activity, localSongs);
		// Main-looper handler, so the background thread in loadLocalSongs can post its list update
		// back to the UI thread.
		mainHandler=new Handler(activity.getMainLooper());
		
		recommendSongs=new ArrayList<>();
		recommendAdapter=new ShareSongRecommendAddAdapter(activity, recommendSongs);
		
		wifiSongs=new ArrayList<>();
		wifiAdapter=new ShareSongAddAdapter(activity, wifiSongs);
	}
	
	private void initViews(){
		ivBack=(ImageView) findView(R.id.iv_back);
		rgSource=(RadioGroup) findView(R.id.rg_ranking);
		rbRecommend=(RadioButton) findView(R.id.rb_fenbei);
		rbLocal=(RadioButton) findView(R.id.rb_wealth);
		rbWifi=(RadioButton) findView(R.id.rb_wifi);
		refreshLayout=(TwinklingRefreshLayout) findView(R.id.refresh_share_song_add);
		recyclerView=(RecyclerView) findView(R.id.rv_share_song_add);
		
		// The Wi-Fi dialog is built once here and shown only when the Wi-Fi tab is picked; its
		// label is looked up now so initWifiShare can fill in the address.
		wifiDialog=createWifiDialog();
		tvWifiAddress=wifiDialog.findViewById(R.id.tv_share_song_add_wifi);
		
		ivBack.setOnClickListener(this);
	}
	
	private void initListeners(){
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		recyclerView.setAdapter(recommendAdapter);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// Pull-down resets paging and reloads both the recommendation and the local lists,
				// while pull-up only requests the next recommendation page.
				refreshList();
			}
			
			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				loadRecommendSongs();
			}
		});
		setupRecommendList();
		setupLocalList();
		
		// WIFI共享
		initWifiShare();
		
		// 点击监听
		rgSource.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab swaps the adapter on the same RecyclerView and colours the chosen tab
				// white and the other two grey; load-more stays enabled only for recommendations,
				// the one paged source.
				switch(checkedId){
				case R.id.rb_fenbei:
					recyclerView.setAdapter(recommendAdapter);
					refreshLayout.setEnableLoadmore(true);
					rbRecommend.setTextColor(Color.parseColor("#ffffff"));
					rbLocal.setTextColor(Color.parseColor("#9b9c9f"));
					rbWifi.setTextColor(Color.parseColor("#9b9c9f"));
					break;
				case R.id.rb_wealth:
					recyclerView.setAdapter(localAdapter);
					refreshLayout.setEnableLoadmore(false);//没有加载更多
					rbRecommend.setTextColor(Color.parseColor("#9b9c9f"));
					rbLocal.setTextColor(Color.parseColor("#ffffff"));
					rbWifi.setTextColor(Color.parseColor("#9b9c9f"));
					break;
				case R.id.rb_wifi:
					refreshLayout.setEnableLoadmore(false);//没有加载更多
					recyclerView.setAdapter(wifiAdapter);
					// The address dialog is shown again every time the Wi-Fi tab becomes checked.
					if(wifiDialog!=null){
						wifiDialog.show();
					}
					rbRecommend.setTextColor(Color.parseColor("#9b9c9f"));
					rbLocal.setTextColor(Color.parseColor("#9b9c9f"));
					rbWifi.setTextColor(Color.parseColor("#ffffff"));
					break;
				}
			}
		});
	}
	
	private void setupRecommendList(){
		recommendAdapter.setAddListener(new ShareSongRecommendAddAdapter.AddSongButtonClickListener() {
			
			@Override
			public void onAddRecommendClick(MusicModelForServiceDomain domain, int position,
					Button view) {
				// Null items and items already marked added stop here; otherwise the button is
				// made unclickable so a second tap cannot start another insert while this one
				// runs.
				if(domain==null){
					showToast("添加失败");
					return;
				}
				if(domain.isAdded()){
					showToast("已经添加了哦~");
					return;
				}else{
					view.setClickable(false);
				}
				
				// If the presenter required by addType is missing, the add fails and the button is
				// re-enabled so the user can try again.
				if(1==addType){
					if(groupPresenter==null){
						showToast("添加失败");
						view.setClickable(true);
						return;
					}
				}else if(2==addType){
					if(radioPresenter==null){
						showToast("添加失败");
						view.setClickable(true);
						return;
					}
				}
				
				// A recommendation is a server model, so it is copied into a new MusicModelDomain
				// for the current user, stamped with the current time and flagged as a network
				// song before it is inserted.
				MusicModelDomain songModel=new MusicModelDomain();
				songModel.setSsId(Sheng.getInstance().getCurrentUser().getSsId());
				songModel.setProfilePath(domain.getProfilePath());
				songModel.setAccId(domain.getAccId());
				songModel.setMusicName(domain.getMusicName());
				songModel.setMusicUrl(domain.getMusicUrl());
				songModel.setTopDate(System.currentTimeMillis());
				songModel.setIsNetSong(true);//设置为网络歌曲
				
				// An insert result of zero or less counts as failure.
				if(ShareMusicDaoImpl.getInstance().insertSong(songModel)<=0){
					showToast("添加失败");
					view.setClickable(true);
					return;
				}
				showToast("添加成功");
				
				// Marking the server item as added makes a later tap show the "already added"
				// toast instead of inserting it again.
				domain.setAdded(true);//更新状态
				recommendAdapter.notifyDataSetChanged();
				if(shareSongDialog!=null){
					shareSongDialog.reloadAfterAdd();
				}
				
				// In this path the button is re-enabled after success as well; the added flag is
				// what blocks a repeat insert.
				view.setClickable(true);
			}
		});
		loadRecommendSongs();
	}
	
	private void loadRecommendSongs(){
		// Requests 10 songs starting at pageOffset; both outcomes end whichever refresh or
		// load-more animation is running.
		ShareSongService.getInstance().requestRecommendSongs(pageOffset, 10, new ICommonListener() {
			
			@Override
			public void onSuccess(Object t) {
				handleSongs((List<MusicModelForServiceDomain>) t);
			}
			
			@Override
			public void onError(Exception e) {
				// A failed request only stops the animation, leaving the list and the offset
				// unchanged.
				if(refreshLayout.isLoadingMore()){
					refreshLayout.finishLoadmore();
				}else{
					refreshLayout.finishRefreshing();
				}
			}
			
			public void handleSongs(List<MusicModelForServiceDomain> songs){
				if(songs!=null){
					// The received page replaces the list contents rather than being appended to
					// them.
					recommendSongs.clear();
					recommendSongs.addAll(songs);
					
					// The next request starts after the songs received. For example, a first
					// page of 10 songs gives offset 10.
					pageOffset+=recommendSongs.size();
					if(pageOffset<0){
						pageOffset=0;
					}
				}else{
					// 无更多了
					recommendSongs.clear();
					// A null result empties the list and restarts paging at 0, so the next load
					// asks for the first page again.
					pageOffset=0;
				}
				recommendAdapter.notifyDataSetChanged();
				// isLoadingMore decides which animation to finish, so one handler serves both pull
				// directions.
				if(refreshLayout.isLoadingMore()){
					refreshLayout.finishLoadmore();
				}else{
					refreshLayout.finishRefreshing();
				}
			}
		});
	}
	
	private void initWifiShare(){
		// Creates SONG_DIR up front, because the paths of received songs are built inside it.
		ensureSongDir();
		
		serviceIntent=new Intent(activity, WebService.class);
		copyUtil=new CopyUtil(activity);
		
		songReceiver=createSongReceiver();
		
		// The asset copy runs on an AsyncTask background thread, so it does not block dialog
		// creation.
		new CopyFileTask().execute();
		
		String address=getLocalIpAddress();
		if(TextUtils.isEmpty(address)){
			tvWifiAddress.setText("请检查网络连接");
		}else{
			String wifiAddress="http://" + address + ":8889/";
			tvWifiAddress.setText(wifiAddress);
			activity.startService(serviceIntent);
		}
		
		// The receiver is registered whether or not an address was found; unregisterSongReceiver
		// both removes it and stops the service.
		registerSongReceiver();
		
		wifiAdapter.setAddListener(new ShareSongAddAdapter.AddSongButtonClickListener() {
			
			@Override
			public void onAddClick(MusicModelDomain domain, int position,
					Button view) {
				// Same checks as the recommendation list, but a Wi-Fi item is already a
				// MusicModelDomain, so it is inserted directly after its top date is set to now.
				if(domain==null){
					showToast("添加失败");
					return;
				}
				if(domain.isAdded()){
					showToast("已经添加了哦~");
					return;
				}else{
					view.setClickable(false);
				}
				
				if(1==addType){
					if(groupPresenter==null){
						showToast("添加失败");
						view.setClickable(true);
						return;
					}
				}else if(2==addType){
					if(radioPresenter==null){
						showToast("添加失败");
						view.setClickable(true);
						return;
					}
				}
				
				domain.setTopDate(System.currentTimeMillis());
				long result=ShareMusicDaoImpl.getInstance().insertSong(domain);
				// After a successful insert the button stays unclickable, and the added flag shows
				// the state.
				if(result>0){
					showToast("添加成功");
					domain.setAdded(true);
					wifiAdapter.notifyDataSetChanged();
					
					if(shareSongDialog!=null){
						shareSongDialog.reloadAfterAdd();
					}
				}else{
					showToast("添加失败");
					view.setClickable(true);
				}
			}
		});
	}
	
	private BroadcastReceiver createSongReceiver(){
		return new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action=intent.getAction();
				// Only "insertsong" is handled. Each broadcast appends one entry named by the
				// songName extra, with the path SONG_DIR followed by that name, for example
				// SONG_DIR plus "a.mp3".
				if (action.equals("insertsong")) {
					String songName=intent.getStringExtra("songName");
					String songUrl=SONG_DIR+songName;
					
					MusicModelDomain songModel=new MusicModelDomain();
					songModel.setSsId(Sheng.getInstance().getCurrentUser().getSsId());
					songModel.setMusicName(songName);
					songModel.setMusicUrl(songUrl);
					wifiSongs.add(songModel);
					wifiAdapter.notifyDataSetChanged();
				}
			}
		};
	}
	
	public void registerSongReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("insertsong");
		// The receiver is registered on the activity, so it must also be unregistered on that same
		// activity.
		activity.registerReceiver(songReceiver, intentFilter);
	}
	
	private class CopyFileTask extends AsyncTask<Integer, Integer, String> {
		
		@Override
		protected String doInBackground(Integer... params) {
			// Runs the asset copy off the main thread and reports no progress or result.
			copyUtil.copyAssetsToSdcard();
			return null;
		}
	}
	
	private BaseDialog createWifiDialog(){
		// A second dialog pinned to the bottom, 220dp high and cancelable, that holds the sharing
		// address text.
		BaseDialog dialog=new BaseDialog(context, R.style.send_gift_dialog);
		dialog.getWindow().setWindowAnimations(R.style.AnimBottom);
		dialog.setContentView(R.layout.dialog_share_song_add_wifi);
		dialog.setPositionMode(0);
		dialog.setHorizontalMargin(0.0);
		dialog.setHeightDp(220.0f);
		dialog.applyLayout();
		dialog.setCancelable(true);
		return dialog;
	}
	
	private void ensureSongDir(){
		File songDir=new File(SONG_DIR);
		if(!songDir.exists()){
			songDir.mkdirs();
		}
	}
	
	private void setupLocalList(){
		localAdapter.setAddListener(new ShareSongAddAdapter.AddSongButtonClickListener() {
			
			@Override
			public void onAddClick(MusicModelDomain domain, int position,
					Button view) {
				// Same add flow as the Wi-Fi list, applied to device audio gathered by
				// loadLocalSongs.
				if(domain==null){
					showToast("添加失败");
					return;
				}
				if(domain.isAdded()){
					showToast("已经添加了哦~");
					return;
				}else{
					view.setClickable(false);
				}
				
				if(1==addType){
					if(groupPresenter==null){
						showToast("添加失败");
						view.setClickable(true);
						return;
					}
				}else if(2==addType){
					if(radioPresenter==null){
						showToast("添加失败");
						view.setClickable(true);
						return;
					}
				}
				
				domain.setTopDate(System.currentTimeMillis());
				long result=ShareMusicDaoImpl.getInstance().insertSong(domain);
				if(result>0){
					showToast("添加成功");
					domain.setAdded(true);
					localAdapter.notifyDataSetChanged();
					if(shareSongDialog!=null){
						shareSongDialog.reloadAfterAdd();
					}
				}else{
					showToast("添加失败");
					view.setClickable(true);
				}
			}
		});
	}
	
	// 获取本地音乐
	private void loadLocalSongs(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final List<MusicModelDomain> songs=new ArrayList<>();
				// Queries all external audio sorted by title key, on a background thread so the UI
				// is not blocked.
				Cursor cursor=getContext().getContentResolver().query(
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
						null, null,null, MediaStore.Audio.Media.TITLE_KEY);
				for(int k=0;k<cursor.getCount();k++){
					cursor.moveToNext();
					long id=cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));//音乐id
					String title=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));//音乐标题
					String artist=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));//艺术家
					long duration=cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));//时长
					long size=cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));//文件大小
					String url=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));//文件路径
					String album=cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
					long album_id=cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
					int isMusic=cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));//是否为音乐
					
					// Integer division keeps only tracks of at least one minute: 59999 ms gives 0
					// and the track is skipped, while 60000 ms gives 1 and it is kept.
					if(duration/(1000*60)>=1){
						try{
							MusicModelDomain model=new MusicModelDomain();
							// The name comes from the file name in the path, not from the title
							// column: /a/b/song.mp3 becomes song.mp3. Any exception while building
							// a model drops only that track.
							model.setMusicName(new File(url).getName());
							model.setAccId(currentUser.getAccId());
							model.setSsId(currentUser.getSsId());
							
							// This runs a second content query for each track that is kept.
							model.setProfilePath(getAlbumArtPath(album_id));
							model.setMusicUrl(url);
							
							model.setAdded(false);
							songs.add(model);
						}catch(Exception e){
						}
					}
				}
				cursor.close();
				// The adapter's list is replaced and notified on the main thread, so the update is
				// posted through mainHandler.
				mainHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// 更新UI
						localSongs.clear();
						localSongs.addAll(songs);
						localAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}
	
	/**
	 * Queries the album row for album_id and returns its ALBUM_ART column, or null when the query
	 * returns no row.
	 */
	private String getAlbumArtPath(long album_id){
		String path=null;
		String[] projection=new String[]{MediaStore.Audio.Albums.ALBUM_ART};
		Cursor cursor=activity.getContentResolver().query(Uri.parse("content://media/external/audio/albums/" + Long.toString(album_id)), projection, null, null, null);
		if(cursor.getCount()>0 && cursor.getColumnCount()>0){
			cursor.moveToNext();
			path=cursor.getString(0);
		}
		cursor.close();
		return path;
	}
	
	/**
	 * Returns the first site-local address found on any network interface, such as a 192.168.x.x
	 * address, or null when there is none or listing the interfaces fails.
	 */
	private String getLocalIpAddress(){
		try {  
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();  
            while (en.hasMoreElements()) {  
                NetworkInterface nif = en.nextElement();  
                Enumeration<InetAddress> inet = nif.getInetAddresses();  
                while (inet.hasMoreElements()) {  
                    InetAddress ip = inet.nextElement();  
                    if (ip.isSiteLocalAddress()) {  
                        return ip.getHostAddress(); 
                    }
                }
            }  
        } catch (SocketException ex) {  
            ex.printStackTrace();
        }  
        return null;  
	}
	
	/**
	 * Does what the pull-to-refresh does: paging restarts and both lists reload.
	 */
	public void refreshList(){
		// The offset is reset before the request so the first page is fetched.
		pageOffset=0;
		loadRecommendSongs();
		loadLocalSongs();
	}
	
	@Override
	public void show() {
		super.show();
		// The local list is reloaded every time the dialog is shown, so audio added to the device
		// since the last showing appears.
		loadLocalSongs();
	}
	
	public void unregisterSongReceiver(){
		try{
			// Exceptions are swallowed, so calling this when the receiver is not registered does
			// not crash; if unregisterReceiver throws, stopService is skipped.
			activity.unregisterReceiver(songReceiver);
			activity.stopService(serviceIntent);
		}catch(Exception e){
			
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_back:
			dismiss();
			break;
		}
	}
}
