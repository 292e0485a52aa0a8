/*
 * Ringtone browser and player screen. A grid of category buttons switches the list view between
 * entries parsed from a bundled XML resource and mp3 files found in a folder on external storage,
 * and it also swaps the list's click handlers to match. A tap plays a track, either from a local
 * file or streamed by name from a server. PlayTask runs the blocking player setup in setPath off
 * the UI thread, and the prepared listener then starts playback and a once-per-second handler tick
 * that drives the seek bar and time label. A long press either downloads a track through
 * DownloadTask or copies a local file into media/audio/ringtones and registers it as the default
 * ringtone. The player, the current list and the last played url are fields shared by all of these
 * handlers.
 */
package com.zaldevex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.by.update.UmsAgent;
import com.zaldevex.adapter.ButtonAdapter;
import com.zaldevex.adapter.LocMusicItemAdapter;
import com.zaldevex.adapter.MusicItemAdapter;
import com.zaldevex.bean.MusicBean;
import com.zaldevex.constant.constant;
import com.zaldevex.download.FileUtils;
import com.zaldevex.download.HttpDownloader;
import com.zaldevex.handler.MusicHandler;
import com.zaldevex.task.DownloadTask;
import com.zaldevex.utils.Messages;
import com.zaldevex.utils.MusicUtils;
import com.zaldevex.utils.Utils;
import com.zaldevex.widget.Button_Widget;
import com.zaldevex.widget.MusicItem_Widget;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.XMLReader;

public class MainUI extends BugActivity {
	/**
	 * Reassigned on every category switch, and each switch builds a new adapter around the new
	 * list instead of updating the old one.
	 */
	private List<MusicBean> mp3Infos = null;	//返回的播放列表
	//type==2时，mp3Infos存放本地列表的返回值

	private MediaPlayer myMediaPlayer;
	private Handler myHandler;
	/**
	 * Last nonzero playback position in milliseconds, also used as the seek bar value.
	 */
	private int curPosition;
	private ListView showListView;
	private GridView gridView;
	private SeekBar progress;
	private TextView currenttime;
	private TextView totaltime;
	ImageButton mPauseButton;
	private ImageButton prev;
	private ImageButton next;
	private TextView percentTextView;	

	/**
	 * Creates the constant.locdir folder when it is absent; mkdir creates only that last
	 * directory, so its parent must already exist.
	 */
	public void initDisk() {
		File f = new File(constant.locdir);
		if (!f.exists()) {
			f.mkdir();
		}
	}

	public void init() {
		// Message 1 is a once-per-second tick that re-posts itself, so after the first send it
		// keeps running until onDestroy removes it.
		myHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					try {
						countTime();
					} catch (Exception e) {
						e.printStackTrace();
					}
					progress.setProgress(curPosition);
					myHandler.sendEmptyMessageDelayed(1, 1000);
					break;
				}
			}

			// While paused, each tick flips the time label's visibility, so it blinks at one
			// toggle per second; while playing it stays visible.
			private void countTime() {
				if (myMediaPlayer != null) {
					// A reported position of 0 keeps the previous value, so the bar does not jump
					// back to the start.
					if (myMediaPlayer.getCurrentPosition() != 0)
						curPosition = myMediaPlayer.getCurrentPosition();
					// makeTimeString takes whole seconds, e.g. 65,400 ms becomes 65.
					currenttime.setText(MusicUtils.makeTimeString(MainUI.this,
							curPosition / 1000));
					if (myMediaPlayer.isPlaying()) {
						currenttime.setVisibility(View.VISIBLE);
					} else {
						if (currenttime.getVisibility() == View.INVISIBLE) {
							currenttime.setVisibility(View.VISIBLE);
						} else {
							currenttime.setVisibility(View.INVISIBLE);
						}
					}
				}
			}
		};
	}

	/**
	 * setContentView must come before the lookups, and onCreate calls this before bindevents,
	 * which dereferences these fields; showListView is looked up separately in onCreate.
	 */
	private void bindViews() {
		setContentView(R.layout.main_ui);
		// 版块显示区
		gridView = findViewById(R.id.buttons);
		// 播放按钮区
		progress = findViewById(R.id.progress);
		currenttime = findViewById(R.id.currenttime);
		totaltime = findViewById(R.id.totaltime);	
		percentTextView = findViewById(R.id.percentTextView);
		mPauseButton = findViewById(R.id.pause);
		prev = findViewById(R.id.prev);
		next = findViewById(R.id.next);
	}

	ButtonAdapter buttonAdapter;

	private void bindevents() {
		// The next button turns on looping for the current player only; setPath builds a new
		// player for each track, so the setting does not carry over.
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (myMediaPlayer != null) {
					myMediaPlayer.setLooping(true);
				}
			}
		});
		// The prev button shares the url that playAudio last built, which is null until something
		// has been played.
		prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("image/*");
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				sendIntent.putExtra(Intent.EXTRA_TEXT,url);
				sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(sendIntent, "分享给好友!"));
			}
		});
		mPauseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doPauseResume();
			}

		});
		progress.setOnSeekBarChangeListener(seekbarChangeListener);
		// Type 2 shows the local list, and any other type reloads the bundled list for that type;
		// both item listeners are swapped so they match the kind of list shown.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Button_Widget bw = (Button_Widget) view;
				if (bw.getType() != 2) {
					updataMusic(bw.getType());
					showListView.setOnItemClickListener(onlineListClick);
					showListView.setOnItemLongClickListener(onlineLongClick);
				} else {
					local();
					showListView.setOnItemClickListener(localListClick);
					showListView.setOnItemLongClickListener(localLongClick);
				}
			}
		});
	}

	/**
	 * Exceptions from the player are swallowed, so a tap while it is between states does nothing.
	 */
	private void doPauseResume() {
		try {
			if (myMediaPlayer != null) {

				if (myMediaPlayer.isPlaying()) {
					myMediaPlayer.pause();
				} else {
					myMediaPlayer.start();
				}
				setPauseButtonImage();
			}
		} catch (Exception e2) {
		}
	}

	/**
	 * bofang is shown while playing and zanting otherwise, including when there is no player.
	 */
	private void setPauseButtonImage() {
		try {
			if (myMediaPlayer != null && myMediaPlayer.isPlaying()) {

				mPauseButton.setBackgroundResource(R.drawable.bofang);
			} else {

				mPauseButton.setBackgroundResource(R.drawable.zanting);
			}
		} catch (Exception e2) {
		}
	}

	public void musicplay(String path, String name) {
		playAudio(path, name);
	}
	String url;
	public void playAudio(String path, String name) {
		if (!path.equals("")) {
			url="file://" + path + name;
			System.out.println("*******************"+url);
			percentTextView.setVisibility(View.GONE);
		} else {
			url="http://www.ringhost.example/YouChengZaldeVex/"+ name;
			System.out.println("*******************"+url);
			percentTextView.setVisibility(View.VISIBLE);
		}
		new PlayTask(MainUI.this).execute(url);
	}

	/**
	 * The seek bar max is the duration in milliseconds, so seek bar progress and seekTo use the
	 * same unit.
	 */
	private MediaPlayer.OnPreparedListener mediaPreparedListener = new MediaPlayer.OnPreparedListener() {

		@Override
		public void onPrepared(MediaPlayer mp) {
			
			progress.setMax(myMediaPlayer.getDuration());
			// The tick of an earlier track is dropped, so only one runs.
			myHandler.removeMessages(1);
			myHandler.sendEmptyMessage(1);
			myMediaPlayer.start();
			setPauseButtonImage();
			totaltime.setText(MusicUtils.makeTimeString(MainUI.this,
					myMediaPlayer.getDuration() / 1000));
		}

	};

	int failsizee = 0;

	/**
	 * Sets the field to null after releasing, so the null checks in the other handlers skip the
	 * dead player; it is called before each new player and on Back.
	 */
	private void relasePlayer() {
		if (myMediaPlayer != null) {
			myMediaPlayer.reset();
			myMediaPlayer.release();
			myMediaPlayer = null;
		}
	}

	/**
	 * Counts consecutive failures across setPath's retry recursion.
	 */
	private int failplaysize;

	/**
	 * 多次尝试播放
	 * 
	 * @param uriString
	 */
	public void setPath(String uriString) {
		// On the first failure it calls itself once more; on the second it shows a toast and
		// throws, and PlayTask catches that. Success and the second failure reset the counter.
		try {
			uri = Uri.parse(uriString);
			relasePlayer();
			myMediaPlayer = new MediaPlayer();
			myMediaPlayer.setOnPreparedListener(mediaPreparedListener);
			// Returning false leaves the error to the player's default handling after the toast.
			myMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
					Toast.makeText(MainUI.this, "Mp3文件加载失败",
							Toast.LENGTH_SHORT).show();
					return false;
				}
			});
			myMediaPlayer
					.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
						@Override
						public void onBufferingUpdate(MediaPlayer mediaPlayer,
								int percent) {
							// For example, a value of 45 shows 缓冲:45%, and the label hides once
							// buffering reaches 100.
							if (percent >= 100) {
								percentTextView.setVisibility(View.GONE);
							} else {
								percentTextView.setVisibility(View.VISIBLE);
								percentTextView.setText("缓冲:" + percent + "%");
							}
						}
					});
			// The same call handles both file and http URIs; prepare blocks until the source is
			// ready, which is why this runs inside PlayTask.
			myMediaPlayer.setDataSource(this, uri);
			myMediaPlayer.prepare();
			failplaysize = 0;
		} catch (Exception e) {
			failplaysize++;
			if (failplaysize >= 2) {
				failplaysize = 0;
				// This runs on PlayTask's thread, which has no looper, so the toast goes to the UI
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(MainUI.this, "Mp3文件加载失败", Toast.LENGTH_LONG).show();
					}
				});
				throw new RuntimeException("缓冲失败");
			}
			// The retry starts over from the top, so it releases the failed player and builds a
			// fresh one.
			setPath(uriString);
		}
	}

	private Uri uri;
	private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only user drags seek, because the tick's setProgress also fires this with fromUser
			// false. PlayTask may release or swap the player meanwhile, so player state errors are
			// swallowed as in doPauseResume.
			if (fromUser && myMediaPlayer != null) {
				try {
					myMediaPlayer.seekTo(progress);
				} catch (Exception e) {
				}
			}
		}
	};

	private AdapterView.OnItemClickListener onlineListClick = new AdapterView.OnItemClickListener() {// 网络列表点击事件
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

			// Downloads are stored as realname + ".mp3" in the YouChengZaldeVex folder. If
			// that file exists it plays locally; otherwise it streams by name.
			MusicItem_Widget miw = (MusicItem_Widget) view;
			String SDCard = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String path = SDCard + File.separator + "YouChengZaldeVex/";
			String filem = path + miw.getMusic().getRealname();
			filem = filem + ".mp3";
			File isfile = new File(filem);
			// For example, a realname of "abc" checks for .../YouChengZaldeVex/abc.mp3 and, if it
			// is found, plays path + "abc.mp3".
			if (isfile.exists()) {
				String item = miw.getMusic().getRealname();
				if (!item.endsWith(".mp3")) {
					item += ".mp3";
				}
				musicplay(path, item);
			} else {
				musicplay("", miw.getMusic().getName());
			}
		}
	};
	/**
	 * Local list entries carry the file name in realname, which is appended to the folder path.
	 */
	private AdapterView.OnItemClickListener localListClick = new AdapterView.OnItemClickListener() {// 本地列表点击事件
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			MusicItem_Widget miw = (MusicItem_Widget) view;
			Toast.makeText(MainUI.this, "正在加载本地铃声，请等待......",
					Toast.LENGTH_SHORT).show();
			String SDCard = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String path = SDCard + File.separator + "YouChengZaldeVex/"
					+ File.separator;
			musicplay(path, miw.getMusic().getRealname());
		}
	};

	/** The on item long click. */
	private AdapterView.OnItemLongClickListener onlineLongClick = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			MusicItem_Widget miw = (MusicItem_Widget) view;
			String SDCard = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			String path = SDCard + File.separator + "YouChengZaldeVex/";
			String filem = path + miw.getMusic().getRealname();
			filem = filem + ".mp3";
			File isfile = new File(filem);
			if (isfile.exists()) {
				buildDialog1(MainUI.this,
						miw.getMusic().getName(),
						miw.getMusic().getRealname()
								).show();
			} else {
				new DownloadTask(MainUI.this).execute(miw.getMusic().getName(),
						miw.getMusic().getRealname());
			}
			return true;
		}
	};

	
	/**
	 * buildDialog2 copies path + musicName, so a local item's name must be its file name in the
	 * folder.
	 */
	private AdapterView.OnItemLongClickListener localLongClick = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {

			MusicItem_Widget miw = (MusicItem_Widget) view;
			String musicName = miw.getMusic().getName();
			buildDialog2(MainUI.this, musicName).show();
			return true;
		}
	};
	
	/**
	 * The positive button restarts DownloadTask with the same name and realname; the negative
	 * button only lets the dialog dismiss.
	 */
	private Dialog buildDialog1(Context context,String musicName,String musicRealname) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.download);
		builder.setTitle("确定重新下载" + musicRealname + "吗？");
		builder.setPositiveButton(R.string.download,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						new DownloadTask(MainUI.this).execute(musicName,musicRealname);
					}
				});

		builder.setNegativeButton(R.string.exit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		return builder.create();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmsAgent.update(this);
		bindViews();
		bindevents();
		buttonAdapter = new ButtonAdapter(this);
		gridView.setAdapter(buttonAdapter);
		showListView = findViewById(R.id.showlist);//显示列表
		showListView.setOnItemClickListener(onlineListClick);
		showListView.setOnItemLongClickListener(onlineLongClick);
		constant.ISLOCAL = 1;//默认显示的类型
		updataMusic(1);//默认显示的列表
		init();
		initDisk();
	}

	/**
	 * Reads the XML from the class path and lets MusicHandler fill info with entries for typeName;
	 * any failure, including a missing resource, is caught, so the result is never null, though it
	 * may be empty or partly filled.
	 */
	private List<MusicBean> parse(String xmlStr, String typeName) {
		SAXParserFactory spf = SAXParserFactory.newInstance();
		List<MusicBean> info = new ArrayList<MusicBean>();
		try {
			InputStream ins = getClassLoader().getResourceAsStream(xmlStr);
			SAXParser parser = spf.newSAXParser();
			XMLReader xmlreader = parser.getXMLReader();
			MusicHandler musicHandler = new MusicHandler(info, typeName);
			xmlreader.setContentHandler(musicHandler);
			parser.parse(ins, musicHandler);
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * Confirming copies the chosen local file into media/audio/ringtones, registers the copy in
	 * MediaStore as a ringtone and makes it the default ringtone.
	 */
	private Dialog buildDialog2(Context context, String musicName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.icon);
		builder.setTitle("确定将<" + musicName + ">设置为手机铃声么？");
		builder.setPositiveButton(R.string.shezhi,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						String SDCard = Environment
								.getExternalStorageDirectory()
								.getAbsolutePath();
						String path = SDCard + File.separator
								+ "YouChengZaldeVex/" + File.separator;
						// Each of media, media/audio and media/audio/ringtones is created
						// outermost first when missing, because mkdir makes only one level.
						File isfile = new File(SDCard + File.separator + "media");
						if (!isfile.exists()) {
							isfile.mkdir();
							isfile = new File(SDCard + File.separator
									+ "media/audio");
							if (!isfile.exists()) {
								isfile.mkdir();
							}
							isfile = new File(SDCard + File.separator
									+ "media/audio/ringtones");
							if (!isfile.exists()) {
								isfile.mkdir();
							}
						} else {
							isfile = new File(SDCard + File.separator
									+ "media/audio");
							if (!isfile.exists()) {
								isfile.mkdir();
								isfile = new File(SDCard + File.separator
										+ "media/audio/ringtones");
								if (!isfile.exists()) {
									isfile.mkdir();
								}
							} else {
								isfile = new File(SDCard + File.separator
										+ "media/audio/ringtones");
								if (!isfile.exists()) {
									isfile.mkdir();
								}
							}
						}
						FileUtils fileU = new FileUtils();
						long strSize = fileU.readSDCard();
						// The copy is refused below the threshold, e.g. 150,000 / 1024 gives 146,
						// which is under 200, so the toast shows.
						if (strSize / 1024l < 200) {
							Toast.makeText(MainUI.this, "对不起，剩余空间不足！",
									Toast.LENGTH_LONG).show();
						} else {
							HttpDownloader httpDownloader = new HttpDownloader();
							// The copy is named from Utils.getMD5Str of the name, lowercased, plus
							// .mp3, so the same name always maps to the same file.
							String musicrealname = Utils.getMD5Str(musicName)
									.toLowerCase() + ".mp3";
							httpDownloader.copyFile(path + musicName,
									"media/audio/ringtones", musicrealname);
							
							FileUtils f = new FileUtils();
							try {
								File s = f.creatSDFile(musicrealname,
										"media/audio/ringtones");
								ContentValues values = new ContentValues();
								values.put(MediaStore.MediaColumns.DATA,
										s.getAbsolutePath());
								values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE,
										true);

								// getContentUriForPath picks the MediaStore audio table that
								// matches the file's location; the row inserted with IS_RINGTONE
								// is the URI then set as the default ringtone.
								Uri uri = MediaStore.Audio.Media
										.getContentUriForPath(s
												.getAbsolutePath());

								Uri newUri = getContentResolver().insert(uri,
										values);

								RingtoneManager.setActualDefaultRingtoneUri(
										MainUI.this,
										RingtoneManager.TYPE_RINGTONE, newUri);
								Toast.makeText(MainUI.this,
										"已将" + musicName + "设置为手机铃声",
										Toast.LENGTH_LONG).show();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
						}
					}
				});

		builder.setNegativeButton(R.string.exit,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
		return builder.create();
	}

	/**
	 * Each call parses the whole resource again with the filter from Messages.getType and replaces
	 * the list's adapter.
	 */
	public void updataMusic(int type) {// 解析内置的列表资源
		String typeName = Messages.getType(type);
		String xmlUrl = "com/zaldevex/music/resouces.xml";
		if (!"".equals(xmlUrl)) {
			mp3Infos = parse(xmlUrl, typeName);
			MusicItemAdapter mylistAdapter = new MusicItemAdapter(this, mp3Infos);
			showListView.setAdapter(mylistAdapter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing message 1 stops the self-posting tick, which would otherwise keep touching this
		// activity's views.
		myHandler.removeMessages(1);
	}

	/**
	 * Lists the mp3 files in the download folder through FileUtils and shows them with the local
	 * adapter.
	 */
	public void local() { // 解析本地列表
		FileUtils f = new FileUtils();
		mp3Infos = f.getMp3Files("YouChengZaldeVex/");
		LocMusicItemAdapter mylocAdapter = new LocMusicItemAdapter(this,
				mp3Infos);
		showListView.setAdapter(mylocAdapter);
	}

	/**
	 * Back releases the player before asking, so playback stops even if the exit dialog is
	 * declined; returning true keeps Back from finishing the activity directly.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			relasePlayer();
			ShowMessageDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void ShowMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.true_calce);
		builder.setPositiveButton(R.string.yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
		builder.setNegativeButton(R.string.no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create().show();
	}

	
	/**
	 * Inner task that runs setPath on a worker thread and uses the outer activity's fields.
	 */
	public class PlayTask extends AsyncTask<String, String, Void> {
		private int isdown;
		Context curcontext;
		public PlayTask(Context context) {
			curcontext = context;
		}
		@Override
		public void onPreExecute() {
			// onPreExecute runs on the UI thread before the background work, so the buffering
			// label is set before setup starts.
			percentTextView.setText("正在缓冲");
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		/**
		 * The exception caught here is the one setPath throws after its second failed attempt.
		 */
		@Override
		public Void doInBackground(String... params) {
			
			try {
				setPath(params[0]);
				isdown = 100;
			}
			catch (Exception e) {
				isdown = -100;
				e.printStackTrace();
				// publishProgress hands the message to onProgressUpdate on the UI thread, which
				// writes it into the buffering label.
				publishProgress("对不起，无法获取网络资源！");
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			return null;
			
		}

		@Override
		protected void onProgressUpdate(String... values) {
			percentTextView.setText(values[0]);
		}

		@Override
		public void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
