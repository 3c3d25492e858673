/*
 * Runs the playlist of shared songs for a chat room: it loads songs from ShareMusicDaoImpl into
 * songList, shows them through ShareSongAdapter, and handles play, pause, skip, delete, pin and
 * clear. roomType picks the presenter: 1 is the group presenter and 2 is the radio presenter.
 * Network songs are handed to that presenter by URL. Local files go through DecodeImpl, and
 * onDecodeFinished hands the decoded WAV to YYSBaseActivity.audioEngine for mixing. The click, DAO
 * and decoder callbacks all read and write the same isPlaying, isPaused and currentIndex, so a
 * change to any one path must keep those three consistent with the adapter's playing flags.
 */
package cn.ixteren.activity.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import cn.ixteren.R;
import cn.ixteren.activity.YYSBaseActivity;
import cn.ixteren.activity.YYSGroupKRoomActivity;
import cn.ixteren.activity.YYSRadioKRoomActivity;
import cn.ixteren.activity.ipresenter.GroupKRoomPresenter;
import cn.ixteren.activity.ipresenter.RadioKRoomPresenter;
import cn.ixteren.adapter.ShareSongAdapter;
import cn.ixteren.dao.callbak.ShareMusicCallback;
import cn.ixteren.dao.imp.impl.ShareMusicDaoImpl;
import cn.ixteren.domain.MusicModelDomain;
import cn.ixteren.imp.DecodeView;
import cn.ixteren.imp.impl.DecodeImpl;
import cn.ixteren.tkrefreshlayout.RefreshListenerAdapter;
import cn.ixteren.tkrefreshlayout.TwinklingRefreshLayout;
import cn.ixteren.utils.AppConfig;
import cn.ixteren.utils.DialogUtils;
import cn.ixteren.widget.BaseDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements View.OnClickListener for its own buttons and DecodeView so that DecodeImpl reports
 * back to it. It is both the owner of the add dialog and the target of that dialog's reload and
 * refresh calls.
 */
public class YYSShareSongDialog extends BaseDialog implements View.OnClickListener, DecodeView {
    			/**
    			 * Both isPlaying and isPaused false means stopped. isOnlinePlaying records whether
    			 * the last playSong call took the network path, and onDecodeFinished checks it.
    			 */
    			private boolean isPlaying,isPaused,isOnlinePlaying;
    			/**
    			 * currentIndex indexes songList. Each path that lowers it clamps it at 0, and
    			 * every path that sets it uses a non-negative value. In onSongCompleted, playMode
    			 * 0 steps through the list in order, 1 picks a random song, and 2 repeats the same
    			 * song.
    			 */
    			private int currentIndex,playMode,roomType;
    			/**
    			 * Volume on the seek bar's scale; saved in AppConfig, where -1 means nothing has
    			 * been saved yet.
    			 */
    			private int volume;
    			/**
    			 * Bound to the main looper, so work posted by onSongCompleted touches views on the
    			 * UI thread whichever thread calls it.
    			 */
    			private Handler handler;
    			private ImageView ivBack,changeImage,modeImage,playImage;
    			private LinearLayout clearLayout;
    			private TwinklingRefreshLayout refreshLayout;
    			private RecyclerView recyclerView;
    			private SeekBar volumeBar;
    			private Button addButton;
    			private YYSShareSongAddDialog addDialog;
    			private GroupKRoomPresenter groupPresenter;
    			private RadioKRoomPresenter radioPresenter;
    			private ShareSongAdapter adapter;
    			private YYSBaseActivity activity;
    			private List<MusicModelDomain> songList;
    			private DecodeImpl decoder;
    			/**
    			 * True only between a pull-to-refresh and the first load callback that follows it.
    			 */
    			private boolean refreshing;
    			/**是否正在播放歌曲*/
    			public static boolean playbackStarted;

    			/**
    			 * Either presenter may be null; the one matching roomType is checked before each
    			 * use. The handler and decoder are created here, so they exist before onCreate
    			 * runs.
    			 */
    			public YYSShareSongDialog(YYSBaseActivity context,
    				GroupKRoomPresenter groupPresenter,
    				RadioKRoomPresenter radioPresenter, int roomType) {
    				super(context, R.style.send_gift_dialog);

    				activity = context;
    				this.groupPresenter = groupPresenter;
    				this.radioPresenter = radioPresenter;
    				this.roomType = roomType;
    				handler = new Handler(getContext().getMainLooper());
    				decoder = new DecodeImpl(this);
    		}
    			@Override
    			protected void onCreate(Bundle savedInstanceState) {
    				super.onCreate(savedInstanceState);

    				setContentView(R.layout.dialog_share_song);
    				this.getWindow().setWindowAnimations(R.style.AnimCenter);
    				setPositionMode(2);
    				setHorizontalMargin(0.0);
    				setVerticalMargin(0.0);
    				// initState has to run before initViews, because setupVolumeBar reads volume
    				// and playMode and the adapter wraps the songList that initState creates.
    				applyLayout();
    				initState();
    				bindViews();
    				initViews();
    		}

    			/**
    			 * 初始化状态
    			 */
    			private void initState(){
    				playMode =AppConfig.getShareSongMode();
    				int shareVolume = AppConfig.getShareSongVolume();

    				// With no saved value, the volume falls back to 30.
    				if(-1== shareVolume)
    					volume = 30;
    				else
    					volume = shareVolume;

    				// The same scale as the volume bar: a volume of 30 gives 0.6.
    				float accompyVolume = (float) (2 * volume) / 100;

    				// The room presenter gets the raw bar value, while the audio engine and
    				// AppConfig get the scaled float.
    				if(1== roomType){
    					if(null!=groupPresenter) groupPresenter.setShareVolume(volume);
    				}else if(2== roomType){
    					if(null!=radioPresenter) radioPresenter.setShareVolume(volume);
    				}

    				YYSBaseActivity.audioEngine.setAccompyVolValue(accompyVolume);
    				AppConfig.setKMusicAccomyVolume(accompyVolume);
    				// Created once and shared with the adapter, so every load clears and refills
    				// it in place instead of replacing it.
    				songList = new ArrayList<>();
    		}

    			/**
    			 * 绑定控件
    			 */
    			private void bindViews(){
    				ivBack = (ImageView) findView(R.id.iv_back);
    				clearLayout = (LinearLayout) findView(R.id.ll_share_song_clear);
    				refreshLayout = (TwinklingRefreshLayout) findView(R.id.refresh_share_song);
    				recyclerView = (RecyclerView) findView(R.id.rv_share_song);
    				playImage = (ImageView) findView(R.id.iv_share_song_play);
    				changeImage = (ImageView) findView(R.id.iv_share_song_change);
    				modeImage = (ImageView) findView(R.id.iv_share_song_mode);
    				volumeBar = (SeekBar) findView(R.id.sb_share_song_volume);
    				addButton = (Button) findView(R.id.btn_share_song_add);

    				// The volume bar gets its own listener in setupVolumeBar; these six views all
    				// go through onClick.
    				ivBack.setOnClickListener(this);
    				clearLayout.setOnClickListener(this);
    				playImage.setOnClickListener(this);
    				changeImage.setOnClickListener(this);
    				modeImage.setOnClickListener(this);
    				addButton.setOnClickListener(this);
    		}

    			/**
    			 * 初始化界面
    			 */
    			private void initViews(){
    				addDialog = new YYSShareSongAddDialog(activity, groupPresenter, radioPresenter, roomType, this);

    				setupVolumeBar();
    				setupRecyclerView();
    		}

    			/**
    			 * 初始化音量条
    			 */
    			private void setupVolumeBar(){
    				// Called here rather than in initState because modeImage only exists after
    				// bindViews.
    				updatePlayModeIcon(playMode);
    				volumeBar.setProgress(volume);
    				// The listener is registered after setProgress, so setting the saved value
    				// does not save it again or push it to the presenter.
    				volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    					@Override
    					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    						// Every change, whether from the user or not, is saved and pushed to
    						// the room presenter and the engine. For example, progress 50 gives
    						// 1.0f for the engine.
    						volume = progress;

    						AppConfig.setShareSongVolume(volume);
    						float percent = (float)(2 * progress) /100;

    						AppConfig.setKMusicAccomyVolume(percent);

    						if(1==roomType){
    							if(null!=groupPresenter) groupPresenter.setShareVolume(volume);
    						}else if(2==roomType){
    							if(null!=radioPresenter) radioPresenter.setShareVolume(volume);
    						}

    						YYSBaseActivity.audioEngine.setAccompyVolValue(percent);
    				}
    				public void onStartTrackingTouch(SeekBar seekBar) {}
    					public void onStopTrackingTouch(SeekBar seekBar) {}
    					});
    			}

    			/**
    			 * 初始化RecyclerView
    			 */
    			private void setupRecyclerView(){
    				recyclerView.setLayoutManager(new LinearLayoutManager(activity));
    				adapter = new ShareSongAdapter(activity,songList);
    				adapter.setItemClickListener(new ShareSongAdapter.ItemClickListener() {
    					@Override
    					public void onItemClick(final MusicModelDomain itemModel, final int position) {
    						// A negative position, a null item, or a missing presenter for this
    						// room type leaves the click unhandled.
    						if(position < 0 || null ==itemModel) return;

    						if(1== roomType){
    							if(null== groupPresenter)
    								return;
    							}else if(2== roomType){
    									if(null== radioPresenter)
    										return;
    									}

    									// For a local song the file may have been deleted since it
    									// was added. If it is missing, the user is asked to remove
    									// the entry and the click ends without playing. Exceptions
    									// thrown by this check are ignored, and the click then
    									// goes on to play.
    									try{
    										final MusicModelDomain musicModel = songList.get(position);

    										if(!musicModel.getIsNetSong()){//下载的歌曲文件可能被删除，进行判断
    											String musicUrl = musicModel.getMusicUrl();
    											File musicFile = new File(musicUrl);

    											if(!musicFile.exists()){
    												if(isShowing())
    													DialogUtils.showConfirmDialog(activity, "分享歌曲文件不存在，是否删除？", new DialogUtils.ClickListener() {
    														@Override
    														public void onConfirm() {
    															// When nothing is playing or paused, the index
    															// simply resets to the first song.
    															if(!isPlaying && !isPaused){
    																currentIndex=0;
    															}else{
    																// If the removed song is the current one, playback
    																// stops and the index steps back one, never below 0.
    																// For example, deleting index 3 of 6 gives index 2,
    																// and deleting the last, index 5, gives 4.
    																if(currentIndex==position){
    																	isPlaying = false;
    																	isPaused = false;
    																	playImage.setBackgroundResource(R.drawable.iv_share_song_play);

    																	if(1==roomType){
    																		if(null!=groupPresenter) groupPresenter.stopShareSong();
    																	}else if(2==roomType){
    																		if(null!=radioPresenter) radioPresenter.stopShareSong();
    																	}

    																	if(null!=songList && currentIndex<songList.size()){
    																		currentIndex --;
    																		if(currentIndex < 0) currentIndex=0;
    																	}
    																}else{
    																	// Deleting a song ahead of the current one moves the
    																	// current song up by one place. For example, current
    																	// 4 and deleted 1 gives 3.
    																	if(currentIndex> position){
    																		currentIndex --;

    																		if(currentIndex < 0) currentIndex=0;
    																	}
    																}
    															}

    															// Deleting and then reloading from the DAO refreshes
    															// songList and the adapter.
    															ShareMusicDaoImpl.getInstance().delete(itemModel);

    															loadSongs();
    														}

    														@Override
    														public void onCancel() {}
    													});

    												return;
    											}
    										}
    									}catch (Exception e){}

    									// Starting a new song drops any paused state; a missing
    									// file above keeps it.
    									isPaused = false;

    									// The old item's playing flag is cleared before the new
    									// one is marked, so at most one row shows as playing from
    									// this path.
    									if(currentIndex < 0) currentIndex = 0;
    									if(null!=songList && currentIndex < songList.size()){
    										MusicModelDomain currentItemModel = songList.get(currentIndex);
    										if(null!=currentItemModel) currentItemModel.setPlaying(false);
    									}

    									itemModel.setPlaying(true);
    									adapter.notifyDataSetChanged();
    									// currentIndex must be updated before playSong, because
    									// later pause, resume and completion logic reads the song
    									// at this index.
    									currentIndex = position;
    									playSong(itemModel);
    							}
    						});
    				adapter.setItemLongClickListener(new ShareSongAdapter.ItemLongClickListener() {
    					@Override
    					public void onItemLongClick(final MusicModelDomain itemModel, final int position) {
    						// Keeps the same index bookkeeping as the missing-file branch, except
    						// that when playback is stopped the index is left as it is instead of
    						// being reset to 0.
    						DialogUtils.showConfirmDialog(activity, "是否确认删除", new DialogUtils.ClickListener() {
    							@Override
    							public void onConfirm() {
    								if(position >=0 && null!= itemModel){
    									if(isPlaying || isPaused){
    										if(currentIndex == position){
    											isPlaying = false;
    											isPaused = false;
    											playImage.setBackgroundResource(R.drawable.iv_share_song_play);

    											if(1==roomType){
    												if(null!=groupPresenter) groupPresenter.stopShareSong();
    											}else if(2==roomType){
    												if(null!=radioPresenter) radioPresenter.stopShareSong();
    											}

    											if(null!=songList && currentIndex<songList.size()){
    												currentIndex --;
    												if(currentIndex < 0) currentIndex = 0;
    											}
    										}else{
    											if(currentIndex> position){
    												currentIndex --;
    												if(currentIndex < 0) currentIndex = 0;
    											}
    										}
    									}

    									ShareMusicDaoImpl.getInstance().delete(itemModel);

    									loadSongs();
    								}
    						}
    						public void onCancel() {}
    					});
    			}
    			});

					// Pinning stamps the song with the current time and stores it. The index
					// handling below treats the pinned song as first in the reloaded list, which
					// is why position 0 is ignored: it is already first.
					adapter.setTopSongListener(new ShareSongAdapter.TopSongShareSongListener() {
						@Override
						public void onTopClick(MusicModelDomain itemModel, final int position, ImageView topIcon) {
							if(null== itemModel || position <=0)
								return;

							if(1== roomType){
								if(null== groupPresenter)
									return;
							}else if(2== roomType){
								if(null== radioPresenter)
									return;
							}

							// The icon cannot be clicked while the DAO update runs.
							topIcon.setClickable(false);
							itemModel.setTopDate(System.currentTimeMillis());
							ShareMusicDaoImpl.getInstance().update(itemModel);
							topIcon.setClickable(true);

							if(isPlaying || isPaused){
								// Pinning a song that is already ahead of the current one only
								// reorders the songs before it, so the current song keeps its
								// index and a plain reload is enough.
								if(position < currentIndex) loadSongs();
								else if(position == currentIndex){
									try{
										ShareMusicDaoImpl.getInstance().queryAll(new ShareMusicCallback() {
											@Override
											public void onSuccess(List<MusicModelDomain> songs) {
												if(null!=songs){
													songList.clear();
													songList.addAll(songs);

													// The pinned song is the current one and moves to
													// the top. Whatever now sits at the old index is
													// unmarked and index 0 becomes current. For example,
													// current 3 becomes 0.
													MusicModelDomain song = songList.get(currentIndex);
													song.setPlaying(false);
													song = songList.get(0);
													song.setPlaying(true);
													currentIndex = 0;

													adapter.notifyDataSetChanged();
												}
										}

										@Override
										public void onFailure() {}
									});
								}catch (Exception e){}
								} else if(position > currentIndex){
									try{
										ShareMusicDaoImpl.getInstance().queryAll(new ShareMusicCallback() {
											@Override
											public void onSuccess(List<MusicModelDomain> songs) {
												if(null!=songs){
													songList.clear();
													songList.addAll(songs);

													// Pinning a later song pushes every earlier song
													// down one place, so the current index follows it.
													// For example, 2 becomes 3.
													MusicModelDomain song = songList.get(currentIndex);
													song.setPlaying(false);
													song = songList.get(++currentIndex);
													song.setPlaying(true);

													adapter.notifyDataSetChanged();
												}
											}

											@Override
											public void onFailure() {}
									});
								}catch (Exception e){}
								}
							}else{
								// When stopped, there is no index to track, so a reload is enough.
								loadSongs();
							}
						}
					});

					recyclerView.setAdapter(adapter);

					// Only pull-down refresh is offered; the list always loads in full.
					refreshLayout.setEnableLoadmore(false);
					refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
										@Override
										public void onRefresh(TwinklingRefreshLayout refreshLayout) {
											// Marks this load as coming from a pull, so the result
											// callbacks call finishRefreshing on refreshLayout and
											// then reset the flag.
											refreshing =true;
											loadSongs();
										}
									});

					loadSongs();
			}

				/**
				 * 加载分享歌曲列表
				 */
				private void loadSongs(){
					// Without the presenter for this room type, the list is not loaded at all.
					if(1== roomType){
						if(null== groupPresenter){
							showToast("聊天室异常");
							return;
						}
					}else if(2== roomType){
						if(null== radioPresenter){
							showToast("聊天室异常");
							return;
						}
					}

					ShareMusicDaoImpl.getInstance().queryAll(new ShareMusicCallback() {
						@Override
						public void onSuccess(List<MusicModelDomain> songs) {
							// finishRefreshing is only needed when the load came from a pull
							// gesture.
							if(refreshing) refreshLayout.finishRefreshing();
								refreshing = false;

							// A null result leaves the previous list on screen.
							if(null!=songs){
								songList.clear();
								songList.addAll(songs);

								adapter.notifyDataSetChanged();
							}
					}

					@Override
					public void onFailure() {
						if(refreshing) refreshLayout.finishRefreshing();
							refreshing = false;
						}
					});
			}

				@Override
				public void show() {
					// Reloads every time the dialog is shown, so changes made while it was hidden
					// appear.
					super.show();
					loadSongs();
			}

				/**
				 * 重新加载歌曲列表并后移当前播放位置
				 */
				public void reloadAfterAdd(){
					// While a song is playing or paused, the index moves one place down, which
					// keeps it on the same song if the added song lands ahead of it. The playing
					// flags are then rebuilt from that index. If the index ends up past the end,
					// playback is stopped and the index goes back to 0. For example, with 3 songs,
					// current 2, and a list that did not grow, the index becomes 3, which is at
					// least 3, so playback stops.
					if(isPlaying || isPaused)
						currentIndex++;

					ShareMusicDaoImpl.getInstance().queryAll(new ShareMusicCallback() {
						@Override
						public void onSuccess(List<MusicModelDomain> songs) {
							// Also clears a pending pull flag, though finishRefreshing is not
							// called on this path.
							refreshing =false;
							if(null!=songs){
								songList.clear();

								MusicModelDomain itemModel;

								for(int index=0;index<songs.size();index++){
									itemModel = songs.get(index);
									if(isPaused || isPlaying){
										if(currentIndex==index) itemModel.setPlaying(true);
										else itemModel.setPlaying(false);
									}

									songList.add(songs.get(index));
								}

								if(currentIndex >=songs.size()){
									currentIndex = 0;
									isPlaying =false;
									isPaused =false;

									if(1== roomType){
										if(null!=groupPresenter) groupPresenter.stopShareSong();
									}else if(2==roomType){
										if(null!=radioPresenter) radioPresenter.stopShareSong();
									}

									playImage.setBackgroundResource(R.drawable.iv_share_song_play);
								}
								adapter.notifyDataSetChanged();
							}
					}

					@Override
					public void onFailure() {}
				});
			}

				/**
				 * 清空歌曲列表
				 */
				private void clearSongList(){
					DialogUtils.showConfirmDialog(activity, "确定清空列表？", new DialogUtils.ClickListener() {
						@Override
						public void onConfirm() {
							// Removes every stored song and resets the play state before
							// reloading, so the index cannot point into an empty list.
							ShareMusicDaoImpl.getInstance().deleteAll();
							isPlaying=false;
							isPaused=false;
							playImage.setBackgroundResource(R.drawable.iv_share_song_play);
							currentIndex=0;

							if(1== roomType){
								if(null!= groupPresenter) groupPresenter.stopShareSong();
							}else if(2== roomType){
								if(null!= radioPresenter) radioPresenter.stopShareSong();
							}

							loadSongs();
					}

					@Override
					public void onCancel() {}
				});
			}

				/**
				 * 歌曲播放结束
				 */
				public void onSongCompleted(){
					// All of the completion handling runs on the main thread through the handler,
					// and any exception inside it ends the handling silently.
					handler.post(new Runnable() {
						@Override
						public void run() {
							try{
								playImage.setBackgroundResource(R.drawable.iv_share_song_play);
								isPlaying = false;
								if(null== songList || currentIndex >= songList.size())
									return;

								MusicModelDomain itemModel = songList.get(currentIndex);
								if(null!=itemModel) itemModel.setPlaying(false);

								int size = songList.size();

								// Mode 0 wraps at the end; for example, size 5 and index 4 gives
								// 0. Mode 1 draws from 0 to size-1; the check above has already
								// returned for an empty list, since the index is never negative.
								// Mode 1 falls through into mode 2's break. Mode 2 leaves the
								// index unchanged, so the same song plays again.
								switch (playMode){
									case 0:
										currentIndex++;
										if(currentIndex==size) currentIndex = 0;break;
									case 1:
										currentIndex = new Random().nextInt(size);
									case 2:break;
								}

								if(currentIndex >=songList.size()) return;

								itemModel = songList.get(currentIndex);
								if(null==itemModel){
									showToast("歌曲信息异常");
									return;
								}

								try{
									final MusicModelDomain musicModel = songList.get(currentIndex);

									// If the next local file is missing, auto-advance stops and
									// the user is asked to delete it. Confirming resets the index
									// to 0 and reloads without playing.
									if(!musicModel.getIsNetSong()){//下载的歌曲文件可能被删除，进行判断
										String musicUrl = musicModel.getMusicUrl();
										File musicFile = new File(musicUrl);

										if(!musicFile.exists()){
											if(isShowing())
												DialogUtils.showConfirmDialog(activity, "分享歌曲文件不存在，是否删除？", new DialogUtils.ClickListener() {
													@Override
													public void onConfirm() {
														currentIndex=0;
														ShareMusicDaoImpl.getInstance().delete(musicModel);
														loadSongs();
												}

												@Override
												public void onCancel() {}
										});

											return;
									}
								}
								}catch (Exception e){}

								itemModel.setPlaying(true);
								adapter.notifyDataSetChanged();
								playSong(itemModel);
						}catch (Exception e){}
					}
			});
		}

				/**
				 * 播放歌曲
				 */
				private void playSong(MusicModelDomain itemModel){
					// A null song shows a toast and leaves the play state unchanged.
					if(null== itemModel){
						showToast("音乐信息异常");
						return;
					}

					playbackStarted = true;

					// Network songs go to the room presenter through startPlayback. Local songs
					// set isPlaying right away, so that onDecodeFinished, which starts the actual
					// mixing, passes its check.
					if(itemModel.getIsNetSong()){
						isOnlinePlaying = true;

						startPlayback(itemModel.getMusicUrl());

					}else{
						// Stops any decode still running for an earlier local song before starting
						// this one.
						decoder.stopDecode();

						isPlaying = true;
						isPaused = false;
						playImage.setBackgroundResource(R.drawable.iv_share_song_puase);

						isOnlinePlaying = false;
						YYSBaseActivity.audioEngine.stopMusicmixing();
						decoder.decode(itemModel.getMusicUrl());
					}
				}

				/**
				 * After these checks, the presenter for roomType is non-null wherever it is called
				 * below. If roomType is neither 1 nor 2, the flags and icon change but nothing is
				 * sent to a presenter.
				 */
				private void startPlayback(String url){
					if(1== roomType){
						if(null== groupPresenter){
							showToast("聊天室异常");
							return;
						}
					}else if(2== roomType){
						if(null== radioPresenter){
							showToast("聊天室异常");
							return;
						}
					}

					if(TextUtils.isEmpty(url)){
						showToast("歌曲信息异常");
						return;
					}

					try{
						// The host activity is cast to the room activity for this room type so its
						// own music can be stopped; a failed cast is ignored.
						if(1== roomType)
							((YYSGroupKRoomActivity)activity).stopMusic();
						else if(2== roomType)
							((YYSRadioKRoomActivity)activity).stopMusic();
					}catch (Exception e){}

					isPlaying = true;
					isPaused = false;
					playImage.setBackgroundResource(R.drawable.iv_share_song_puase);

					/**停止播放分享歌曲*/
					YYSBaseActivity.audioEngine.stopMusicmixing();

					// Stopping before playing makes the new URL replace any share song already
					// running in the room.
					if(1== roomType){
						groupPresenter.stopShareSong();
						groupPresenter.playShareSong(url);
					}else if(2== roomType){
						radioPresenter.stopShareSong();
						radioPresenter.playShareSong(url);
					}
			}

						/**
						 * 更新播放模式图标
						 */
						private void updatePlayModeIcon(int playMode){
							// A mode outside 0 to 2, such as one read from AppConfig, leaves the
							// icon unchanged.
							switch (playMode){
								case 0:modeImage.setBackgroundResource(R.drawable.iv_share_song_mode_list);break;
								case 1:modeImage.setBackgroundResource(R.drawable.iv_share_song_mode_random);break;
								case 2:modeImage.setBackgroundResource(R.drawable.iv_share_song_mode_loop);break;
							}
					}

						/**
						 * 跳转到下一首歌
						 */
						private void skipToNext(){
							// Always advances in list order whatever playMode is, and wraps at the
							// end; for example, size 3 and index 2 gives 0. The local mixer is not
							// stopped here but in playSong, which stops it on both its paths.
							if(null== songList) return;
							if(currentIndex >= songList.size()) return;

							MusicModelDomain itemModel = songList.get(currentIndex);
							if(null!=itemModel){
								itemModel.setPlaying(false);

								if(1== roomType){
									if(null!= groupPresenter){
										groupPresenter.stopShareSong();
										isPlaying = false;
										playImage.setBackgroundResource(R.drawable.iv_share_song_play);
									}
								}else if(2== roomType){
									if(null!= radioPresenter){
										radioPresenter.stopShareSong();
										isPlaying = false;
										playImage.setBackgroundResource(R.drawable.iv_share_song_play);
									}
								}

								adapter.notifyDataSetChanged();
							}

							int size = songList.size();

							// The index moves on even when the current item was null and nothing
							// was stopped.
							currentIndex++;

							if(currentIndex==size) currentIndex=0;

							if(currentIndex >= songList.size()) return;

							itemModel = songList.get(currentIndex);
							if(null==itemModel) showToast("歌曲信息异常");
							else{
								itemModel.setPlaying(true);
								adapter.notifyDataSetChanged();
								playSong(itemModel);
							}
					}

						@Override
						public void onClick(View v) {
							switch (v.getId()){
								case R.id.iv_back:dismiss();break;
								case R.id.ll_share_song_clear:
									clearSongList();
									break;
								case R.id.iv_share_song_play:
									// Pause sends network songs to the presenter and local songs
									// to the engine mixer. The flags change only when the room's
									// presenter exists.
									if(isPlaying){//暂停
										if(1== roomType){
											if(null!= groupPresenter){
												if(null!=songList && currentIndex < songList.size()){
													MusicModelDomain itemModel = songList.get(currentIndex);
													if(null!=itemModel){
														if(itemModel.getIsNetSong())
															groupPresenter.pauseShareSong();
														else
															YYSBaseActivity.audioEngine.pauseMusicmixing();
													}
												}

												isPlaying = false;
												isPaused = true;
												playImage.setBackgroundResource(R.drawable.iv_share_song_play);
											}
										}else if(2== roomType){
											if(null!= radioPresenter){
												if(null!=songList && currentIndex < songList.size()){
													MusicModelDomain itemModel = songList.get(currentIndex);
													if(null!=itemModel){
														if(itemModel.getIsNetSong())
															radioPresenter.pauseShareSong();
														else
															YYSBaseActivity.audioEngine.pauseMusicmixing();
													}}

												isPlaying = false;
												isPaused = true;
												playImage.setBackgroundResource(R.drawable.iv_share_song_play);
											}
									}
								}else if(isPaused){//恢复
									if(1== roomType){
										if(null!= groupPresenter){
											isPlaying = true;
											isPaused = false;
											playImage.setBackgroundResource(R.drawable.iv_share_song_puase);

											if(null!=songList && currentIndex < songList.size()){
												MusicModelDomain itemModel = songList.get(currentIndex);
												if(null!=itemModel){
													if(itemModel.getIsNetSong())
														groupPresenter.resumeShareSong();
													else
														YYSBaseActivity.audioEngine.resumeMusicmixing();
												}
										}}
									}else if(2== roomType){
										if(null!= radioPresenter){
											isPlaying = true;
											isPaused = false;
											playImage.setBackgroundResource(R.drawable.iv_share_song_puase);

											if(null!=songList && currentIndex < songList.size()){
												MusicModelDomain itemModel = songList.get(currentIndex);
												if(null!=itemModel){
													if(itemModel.getIsNetSong())
														radioPresenter.resumeShareSong();
													else
														YYSBaseActivity.audioEngine.resumeMusicmixing();
												}
										}}
									}
								}else{//播放第0个/当前选中的
									// When stopped, the song at currentIndex plays, which is the
									// first song after a reset or after opening.
									if(null== songList) break;
										if(currentIndex < songList.size()){
										MusicModelDomain itemModel = songList.get(currentIndex);
										if(null==itemModel) showToast("歌曲信息异常");
										else{
											itemModel.setPlaying(true);
											adapter.notifyDataSetChanged();
											playSong(itemModel);
										}
									}
								}

								break;
								case R.id.iv_share_song_change://切歌
									skipToNext();break;
								case R.id.iv_share_song_mode://改变播放方式
									// The mode cycles 0, 1, 2, 0 and is saved, so the next open
									// restores it.
									playMode ++;
									if(2<playMode) playMode = 0;
									AppConfig.setShareSongMode(playMode);
									updatePlayModeIcon(playMode);break;
								case R.id.btn_share_song_add:
									// The add dialog is normally created in initViews; this check
									// only covers the case where it does not exist yet.
									if(null==addDialog)
										addDialog = new YYSShareSongAddDialog(activity, groupPresenter, radioPresenter, roomType, this);

									addDialog.show();break;
							}
					}

						@Override
						public void showLoading() {
							// Shown and hidden around decoding, as called by DecodeImpl.
							DialogUtils.showWaitDialog(context, "加载中...");
					}

						@Override
						public void hideLoading() {
							DialogUtils.dismissWaitDialog();
					}

						@Override
						public void onDecodeProgress(int percent) {

					}

						@Override
						public void onDecodeFinished() {
							// The wait dialog closes whatever the state, before the checks below
							// can return.
							DialogUtils.dismissWaitDialog();
							// A network song chosen while decoding was still running takes
							// priority, and a song stopped meanwhile stays stopped, so the decoded
							// file is ignored. A song paused meanwhile is loaded paused.
							if(isOnlinePlaying || !isPlaying && !isPaused) return;

							// Mixing is stopped before it starts on the new WAV, so two files are
							// never mixed at once. A song paused during decoding starts and is
							// paused straight away, ready for resume.
							YYSBaseActivity.audioEngine.stopMusicmixing();
							String wavPath = DecodeImpl.getWavPath();
							File wavFile = new File(wavPath);

							if(null!=wavFile && wavFile.exists()){
								YYSBaseActivity.audioEngine.startMusicmixing(DecodeImpl.getWavPath());//开始播放
								if(isPaused) YYSBaseActivity.audioEngine.pauseMusicmixing();
							}else
									showToast("歌曲转码失败");
					}

						/**停止歌曲播放*/
						public void stopPlayback(){
							// Stops both paths, the room presenter for network songs and the
							// engine mixer for local songs, so it works whichever kind of song is
							// current. Any exception is ignored.
							try{
								isPlaying = false;
								isPaused = false;

								if(null!=songList && songList.size() > 0){
									int size = songList.size();

									if(currentIndex < size && currentIndex >= 0){
										MusicModelDomain musicModel = songList.get(currentIndex);
										if(null!=musicModel){//设置暂停状态
											musicModel.setPlaying(false);
											adapter.notifyDataSetChanged();
									}
									}
								}

								if(1== roomType){
									if(null!=groupPresenter) groupPresenter.stopShareSong();
								}else if(2== roomType){
									if(null!=radioPresenter) radioPresenter.stopShareSong();
								}

								YYSBaseActivity.audioEngine.stopMusicmixing();
								playImage.setBackgroundResource(R.drawable.iv_share_song_play);
							}catch (Exception e){}
					}

						/**刷新分享歌曲添加分享歌曲界面*/
						public void refreshAddDialog(){
							// Passed on to the add dialog only if it has been created.
							if(null!= addDialog) addDialog.refreshList();
					}

						/**房间关闭时注销添加界面的传歌广播并停止传歌服务*/
						public void unregisterSongReceiver(){
							// Passed on to the add dialog only if it has been created.
							if(null!= addDialog) addDialog.unregisterSongReceiver();
					}
					}
