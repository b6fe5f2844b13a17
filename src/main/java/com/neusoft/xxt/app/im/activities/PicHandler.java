/*
 * Handles each of the two upload replies that IMActivity.sendPicRequest starts for one picture. On
 * success it stores the returned URL as the row's web large or small address, keyed by the local
 * large path. sendIM then sends a "pic:small---big" text through SendMessageThread only once both
 * addresses are stored, so whichever reply arrives second sends it. For example, if the large
 * reply comes first, small is still empty and nothing is sent yet.
 */
package com.neusoft.xxt.app.im.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.neusoft.xxt.R;
import com.neusoft.xxt.app.homeschool.networkport.response.SaveUserHeadResponse;
import com.neusoft.xxt.common.ConfigInfo;

import java.util.Map;

class PicHandler extends Handler {
	
	final IMActivity activity;
	
	private String picSize;
	
	private String picurl;
	
	public PicHandler(IMActivity activity, String picSize, String picurl) {
		this.activity = activity;
		this.picSize = picSize;
		this.picurl = picurl;
	}

	private void sendIM(String local) {
		Map m = activity.db.getWebBigAndSmall(local);
		String webSmall = (String) m.get("small");
		String webBig = (String) m.get("big");
		if (!TextUtils.isEmpty(webSmall) && !TextUtils.isEmpty(webBig)) {
			activity.toast(R.string.send_success);
			new Thread(new SendMessageThread(activity, "pic:" + webSmall + "---" + webBig, null)).start();
		}		
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Object obj = msg.obj;
		if (obj instanceof SaveUserHeadResponse) {
			SaveUserHeadResponse response = (SaveUserHeadResponse) obj;
			if (TextUtils.equals(ConfigInfo.SUCCESS, response.getRetcode())) {
				String path = response.getUrl();
				//更新数据库本地和服务器图片地址
				if ("largePic".equals(picSize)) {
					activity.db.updateMsgWebBig(picurl, path);
					sendIM(picurl);
				} else if ("smallPic".equals(picSize)) {
					activity.db.updateMsgWebSmall(picurl, path);
					sendIM(picurl);
				}
			} else {
				activity.toast(response.getRetmsg());
			}
		} else
			activity.toast("图片上传失败！");
	}
}
