/*
 * Uploads a user's head image to the FileUpAction saveImage operation as a multipart request. The
 * user id and upload type always go in as text fields. The image path, when present, is added
 * afterwards as a file part. The reply goes into a SaveUserHeadResponse.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import android.text.TextUtils;

import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;
import com.neusoft.xxt.app.homeschool.networkport.response.SaveUserHeadResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * 描述：上传用户头像
 */
public class SaveUserHeadRequest extends Request{
	private String Action = "FileUpAction";
	private String Method = "saveImage";
	/**
	 * 用户id
	 * */
	private String p_userid;
	/**
	 * 上传文件类型
	 * */
	private String p_type;
	/**
	 * 文件
	 * */
	private String p_image;
	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// The text fields are built first, so the file part can be appended to the same entity.
		MultipartEntity entity = setParameters(new RequestParameterVO[] {
				new RequestParameterVO("p_userid", p_userid),
				new RequestParameterVO("p_type", p_type) });
		// TextUtils.isEmpty is true for null and for an empty string. In either case no file part
		// is added, and only userid and type are sent.
		if(!TextUtils.isEmpty(p_image)){
			// The part is named "file", not "p_image". The path is wrapped in a File with no
			// existence check here.
			entity.addPart("file", new FileBody(new File(p_image)));
		}
		return entity;
	
	}

	@Override
	protected String getRequestAction() {
		return this.Action;
	}

	@Override
	protected String getRequestMethod() {
		return this.Method;
	}

	@Override
	protected Response getResponse() {
		return new SaveUserHeadResponse();
	}

	public void setP_image(String p_image) {
		this.p_image = p_image;
	}

	public void setP_type(String p_type) {
		this.p_type = p_type;
	}

	public void setP_userid(String p_userid) {
		this.p_userid = p_userid;
	}

}
