/*
 * Settings screen. onCreate restores the account and role when Global lacks them, then wires each
 * section: head picture, parent family role, points, per-group receiving, receive mode, sound,
 * about, help, update and exit. Server changes go through sendRequest and are applied locally only
 * after a success reply. The status-only replies pass through StatusHandler, which toasts the
 * server message or a network error and lets a section undo its control in onFailure. With a crop
 * app present, the head flow passes through onActivityResult twice: PICK_HEAD picks the image and
 * CROP_HEAD uploads it.
 */
package com.neusoft.xxt.app.homeschool.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.neusoft.base.activity.BaseActivity;
import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.utils.bitmap.BitmapManager;
import com.neusoft.xxt.R;
import com.neusoft.xxt.app.HelpPager.Whatsnew;
import com.neusoft.xxt.app.homeschool.networkport.request.ChooseReceiveModeRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.SaveSettingInfoRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.SaveUserHeadRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.ShieldedRequest;
import com.neusoft.xxt.app.homeschool.networkport.request.UpdateSoftwareRequest;
import com.neusoft.xxt.app.homeschool.networkport.response.SaveUserHeadResponse;
import com.neusoft.xxt.app.homeschool.networkport.response.UpdateSoftwareResponse;
import com.neusoft.xxt.app.homeschool.vo.CropOption;
import com.neusoft.xxt.app.homeschool.vo.FriendBean;
import com.neusoft.xxt.app.homeschool.vo.SettingQunVO;
import com.neusoft.xxt.app.integral.networkport.GetIntegralRequest;
import com.neusoft.xxt.app.integral.networkport.GetIntegralResponse;
import com.neusoft.xxt.common.ConfigInfo;
import com.neusoft.xxt.common.Global;
import com.neusoft.xxt.db.DBUtil;
import com.neusoft.xxt.utils.ContextUtil;
import com.neusoft.xxt.utils.CurRWUtil;
import com.neusoft.xxt.utils.DimensionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置：头像、家庭角色（家长）、积分、各群是否接收消息、接收方式、声音、关于、帮助、新版本和退出
 */
public class SettingActivity extends BaseActivity {

	/**
	 * Request codes that tell onActivityResult whether a result came from the picker or from a
	 * crop app.
	 */
	private static final int PICK_HEAD = 1;
	private static final int CROP_HEAD = 2;
	/** 家庭角色：0父母 1爷爷奶奶 2外公外婆 */
	private static final String[] FAMILY_ROLES = { "父母", "爷爷奶奶", "外公外婆" };

	DBUtil dbUtil;
	private BitmapManager bmpManager;
	private ImageView headImg;
	private TextView relationText;
	/**
	 * Rows from dbUtil.getSettingQunInfo, each read as a SettingQunVO by the list adapter.
	 */
	private List qunSettings;
	/**
	 * Set only when the update check finds a different version. While null, the update button
	 * reports that the app is current.
	 */
	private String downloadurl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		dbUtil = DBUtil.getInstance(getApplicationContext());
		bmpManager = new BitmapManager(this);
		// The account and role are restored before the init methods run, since every section
		// builds its requests or visibility from them.
		if (Global.userAccount == null) {
			Global.userAccount = CurRWUtil.read("cur_user");
		}
		if (Global.roleStr == null) {
			Global.roleStr = CurRWUtil.read("roleStr");
		}
		findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		initHead();
		initRelation();
		initPoints();
		initQunSettings();
		initReceiveMode();
		initOthers();
	}

	/** 头像和名字；点头像选一张图片作新头像 */
	private void initHead() {
		headImg = (ImageView) findViewById(R.id.imageHead);
		// A missing friend record leaves the name blank instead of failing.
		FriendBean me = dbUtil.getFriend(Global.userAccount);
		((TextView) findViewById(R.id.nickNameText)).setText(me == null ? "" : me.getName());
		showHead();
		headImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_HEAD);
			}
		});
	}

	private void showHead() {
		// Falls back to the saved photoUrl. An empty or absent value shows the default head.
		if (Global.photoUrl == null) {
			Global.photoUrl = CurRWUtil.read("photoUrl");
		}
		int size = DimensionUtil.getPx(this, 54);
		if (Global.photoUrl != null && Global.photoUrl.length() > 0) {
			bmpManager.loadHead(Global.photoUrl, headImg, size, size);
		} else {
			bmpManager.loadDefaultHead("default", headImg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a URI, ends here for both request codes.
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		if (requestCode == PICK_HEAD) {
			// 有裁剪程序时先裁剪，多个时让用户选择
			Intent crop = new Intent("com.android.camera.action.CROP");
			crop.setDataAndType(data.getData(), "image/*");
			List<CropOption> options = new ArrayList<CropOption>();
			// Each activity able to handle the crop intent becomes one option with its label, its
			// icon and an explicit intent to that component.
			for (ResolveInfo info : getPackageManager().queryIntentActivities(crop, 0)) {
				CropOption option = new CropOption();
				option.title = info.loadLabel(getPackageManager());
				option.icon = info.loadIcon(getPackageManager());
				option.appIntent = new Intent(crop).setClassName(info.activityInfo.packageName,
						info.activityInfo.name);
				options.add(option);
			}
			// With no crop app, the picked image is uploaded as is. Otherwise the choice dialog
			// leads back here with CROP_HEAD.
			if (options.isEmpty()) {
				uploadHead(data.getData());
			} else {
				chooseCrop(options);
			}
		} else if (requestCode == CROP_HEAD) {
			uploadHead(data.getData());
		}
	}

	private void chooseCrop(final List<CropOption> options) {
		CharSequence[] titles = new CharSequence[options.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = options.get(i).title;
		}
		new AlertDialog.Builder(this).setItems(titles, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// which is the tapped row, and titles were built in the same order as options, so
				// it selects the matching intent.
				startActivityForResult(options.get(which).appIntent, CROP_HEAD);
			}
		}).show();
	}

	/** 上传头像，成功后保存本地和服务器地址并显示 */
	private void uploadHead(Uri image) {
		final String path = pathOf(image);
		// An image whose path can't be resolved is dropped with no request and no message.
		if (path == null) {
			return;
		}
		SaveUserHeadRequest request = new SaveUserHeadRequest();
		request.setP_userid(Global.userAccount);
		request.setP_type("0");
		request.setP_image(path);
		sendRequest(request, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A null obj, from no network or a failed send, is treated like a non-success
				// code.
				if (!(msg.obj instanceof SaveUserHeadResponse)
						|| !ConfigInfo.SUCCESS.equals(((SaveUserHeadResponse) msg.obj).getRetcode())) {
					toast("头像上传失败！");
					return;
				}
				String url = ((SaveUserHeadResponse) msg.obj).getUrl();
				// The local path and the server URL are stored in the database, Global and
				// CurRWUtil before showHead reads Global.photoUrl again.
				dbUtil.updatePhotoUrl(Global.userAccount, path);
				dbUtil.updatePhotoWeburl(Global.userAccount, path, url);
				Global.photoUrl = path;
				Global.photoWebUrl = url;
				CurRWUtil.write("photoUrl", path);
				CurRWUtil.write("photoWebUrl", url);
				showHead();
			}
		});
	}

	private String pathOf(Uri image) {
		// A file URI carries the path directly. Other URIs are queried for their _data column, and
		// a missing cursor or an empty result gives null.
		if ("file".equals(image.getScheme())) {
			return image.getPath();
		}
		Cursor cursor = getContentResolver().query(image, new String[] { "_data" }, null, null, null);
		if (cursor == null) {
			return null;
		}
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return path;
	}

	/** 家长的家庭角色 */
	private void initRelation() {
		View layout = findViewById(R.id.relation_layout);
		relationText = (TextView) findViewById(R.id.relation_choose);
		// Only role "1" sees the row. For any other role it is hidden and gets no click handler.
		if (!"1".equals(Global.roleStr)) {
			layout.setVisibility(View.GONE);
			return;
		}
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(SettingActivity.this).setItems(FAMILY_ROLES,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, final int which) {
								SaveSettingInfoRequest request = new SaveSettingInfoRequest();
								request.setP_userid(Global.userAccount);
								// The chosen index, 0 to 2, is sent as text; choosing the third
								// entry sends "2". The label changes only after success.
								request.setP_familyrole(String.valueOf(which));
								sendRequest(request, new StatusHandler() {
									void onSuccess() {
										relationText.setText(FAMILY_ROLES[which]);
									}
								});
							}
						}).show();
			}
		});
	}

	private void initPoints() {
		GetIntegralRequest request = new GetIntegralRequest();
		request.setP_userid(Global.userAccount);
		sendRequest(request, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The total is shown only on success. Otherwise the field keeps its layout text.
				if (msg.obj instanceof GetIntegralResponse
						&& ConfigInfo.SUCCESS.equals(((GetIntegralResponse) msg.obj).getRetcode())) {
					((TextView) findViewById(R.id.points)).setText(((GetIntegralResponse) msg.obj)
							.getTotality());
				}
			}
		});
	}

	/** 每个群一行，勾选表示接收该群的消息 */
	private void initQunSettings() {
		qunSettings = dbUtil.getSettingQunInfo();
		((ListView) findViewById(R.id.settingqun_list)).setAdapter(new BaseAdapter() {
			public int getCount() {
				return qunSettings.size();
			}

			public Object getItem(int position) {
				return qunSettings.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Rows are recycled, so every view field below is reset on each bind, not only
					// when a row is inflated.
					convertView = getLayoutInflater().inflate(R.layout.qunsetting_item, null);
				}
				final SettingQunVO qun = (SettingQunVO) qunSettings.get(position);
				bmpManager.loadDefaultHead("group", (ImageView) convertView.findViewById(R.id.qun_head));
				((TextView) convertView.findViewById(R.id.qunsetting_name)).setText(qun.getQunname());
				final CheckBox receive = (CheckBox) convertView.findViewById(R.id.qunsetting);
				// The old listener is detached before setChecked. Otherwise binding a recycled row
				// would fire it and send a request for another group.
				receive.setOnCheckedChangeListener(null);
				// Shielded 0 means the group's messages are received, so the box is ticked.
				receive.setChecked(qun.getShielded() == 0);
				receive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(CompoundButton button, final boolean checked) {
						ShieldedRequest request = new ShieldedRequest();
						request.setP_qunid(qun.getQunid());
						request.setP_receiver(Global.userAccount);
						request.setP_allshielded("1");
						// p_yesorno is the inverse of the box: ticking sends "0" and unticking
						// sends "1". p_allshielded is always "1".
						request.setP_yesorno(checked ? "0" : "1");
						sendRequest(request, new StatusHandler() {
							void onSuccess() {
								// Memory and the database are updated only after the server
								// confirms.
								qun.setShielded(checked ? 0 : 1);
								dbUtil.shieldedAllQun(qun.getQunid(), qun.getShielded());
							}

							void onFailure() {
								// Puts the box back to its prior state when the server refuses or
								// can't be reached.
								receive.setChecked(!checked);
							}
						});
					}
				});
				return convertView;
			}
		});
	}

	/** 老师群发消息时的接收方式：0客户端 1短信 */
	private void initReceiveMode() {
		final RadioButton byClient = (RadioButton) findViewById(R.id.receive1);
		final RadioButton bySms = (RadioButton) findViewById(R.id.receive2);
		String mode = dbUtil.getReceiveType();
		(("1".equals(mode)) ? bySms : byClient).setChecked(true);
		View.OnClickListener choose = new View.OnClickListener() {
			public void onClick(View v) {
				// The clicked view decides the mode: 1 for SMS, 0 for client.
				final int recemode = v == bySms ? 1 : 0;
				ChooseReceiveModeRequest request = new ChooseReceiveModeRequest();
				request.setP_userid(Global.userAccount);
				request.setP_recemode(String.valueOf(recemode));
				sendRequest(request, new StatusHandler() {
					void onSuccess() {
						dbUtil.updateReceiveType(Global.userAccount, recemode);
					}

					void onFailure() {
						(recemode == 1 ? byClient : bySms).setChecked(true);
					}
				});
			}
		};
		byClient.setOnClickListener(choose);
		bySms.setOnClickListener(choose);
	}

	/** 声音、关于、帮助、新版本和退出 */
	private void initOthers() {
		CheckBox sound = (CheckBox) findViewById(R.id.msg_one);
		// Sound flag "0" means on. A ticked box stores "0" and an unticked one "1", in both Global
		// and the database.
		sound.setChecked("0".equals(dbUtil.getSoundFlag()));
		sound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				Global.soundFlag = checked ? "0" : "1";
				dbUtil.modifySoundFlag(Global.soundFlag);
			}
		});
		findViewById(R.id.about_setting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, Settingabout.class));
			}
		});
		findViewById(R.id.help_setting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, Whatsnew.class));
			}
		});
		findViewById(R.id.newversion_setting).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stays null until the update check below succeeds with a different version, so
				// taps before that report the app as current.
				if (downloadurl == null) {
					toast("已是最新版本");
					return;
				}
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadurl)));
			}
		});
		findViewById(R.id.person_exit).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ContextUtil.finishActivities();
			}
		});
		// The update check runs once when the screen opens, sending software type "0" and the
		// version string the reply is compared against.
		UpdateSoftwareRequest request = new UpdateSoftwareRequest();
		request.setP_softtype("0");
		request.setP_vesion("1.2");
		sendRequest(request, new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.obj instanceof UpdateSoftwareResponse) {
					UpdateSoftwareResponse resp = (UpdateSoftwareResponse) msg.obj;
					// A new version is flagged only on success with a version different from the
					// one sent. In that case the download URL is kept and the marker is shown.
					if (ConfigInfo.SUCCESS.equals(resp.retcode) && !"1.2".equals(resp.getVersion())) {
						downloadurl = resp.downloadurl;
						findViewById(R.id.has_new).setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/** 只含状态的返回：成功时onSuccess，否则提示并onFailure */
	abstract class StatusHandler extends Handler {
		abstract void onSuccess();

		/**
		 * Empty by default, for sections that have nothing to undo.
		 */
		void onFailure() {
		}

		/**
		 * Each subclass is created inside a UI callback, so both hooks run on the main thread and
		 * may touch views.
		 */
		@Override
		public void handleMessage(Message msg) {
			// A non-status reply or a null obj counts as failure. A status reply with another code
			// toasts the server's retmsg; anything else toasts the generic network error.
			if (msg.obj instanceof OnlyStatusResponse
					&& ConfigInfo.SUCCESS.equals(((OnlyStatusResponse) msg.obj).getRetcode())) {
				onSuccess();
			} else {
				toast(msg.obj instanceof OnlyStatusResponse ? ((OnlyStatusResponse) msg.obj)
						.getRetmsg() : getString(R.string.network_error));
				onFailure();
			}
		}
	}
}
