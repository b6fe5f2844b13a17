/*
 * Builds the InstantMessengerAction doShielded request, which blocks or unblocks messages in a
 * group. The block can apply between one sender and one receiver, or to everything through the
 * all-shielded flag. All five values are stored through setters, can be read back through getters,
 * and are sent together as form fields. The reply is an OnlyStatusResponse.
 */
package com.neusoft.xxt.app.homeschool.networkport.request;

import com.neusoft.base.network.OnlyStatusResponse;
import com.neusoft.base.network.Request;
import com.neusoft.base.network.Response;
import com.neusoft.base.network.vo.RequestParameterVO;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * 描述：屏蔽 请求
 */
public class ShieldedRequest extends Request{
	
	private String Action = "InstantMessengerAction";
	private String Method = "doShielded";
	/**
	 * qunid 可选
	 * */
	private String p_qunid;
	/**
	 * sender 可选
	 * */
	private String p_sender;
	/**
	 * receiver 可选
	 * */
	private String p_receiver;
	/**
	 *  yesorno 可选
	 *  1 不屏蔽 0 屏蔽
	 * */
	private String p_yesorno;
	
	/**
	 * allshielded 可选
	 * 1 屏蔽所有 0 不屏蔽
	 * */
	private String p_allshielded;
	
	
	/**
	 * The getters return the stored strings unchanged, so a caller can read back what it set
	 * before sending.
	 */
	public String getP_allshielded() {
		return p_allshielded;
	}

	public String getP_qunid() {
		return p_qunid;
	}

	public String getP_receiver() {
		return p_receiver;
	}

	public String getP_sender() {
		return p_sender;
	}

	public String getP_yesorno() {
		return p_yesorno;
	}

	@Override
	protected MultipartEntity getParameters()
			throws UnsupportedEncodingException {
		// All five fields are always sent in this order: qunid, sender, receiver, yesorno,
		// allshielded. Any that were not set appear as null entries.
		return setParameters(
				new RequestParameterVO[] {
						new RequestParameterVO("p_qunid", p_qunid),
						new RequestParameterVO("p_sender", p_sender),
						new RequestParameterVO("p_receiver", p_receiver),
						new RequestParameterVO("p_yesorno", p_yesorno),
						new RequestParameterVO("p_allshielded", p_allshielded)});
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
		return new OnlyStatusResponse();
	}

	/**
	 * This flag is sent next to yesorno, and this class does not settle which of the two takes
	 * precedence.
	 */
	public void setP_allshielded(String p_allshielded) {
		this.p_allshielded = p_allshielded;
	}

	public void setP_qunid(String p_qunid) {
		this.p_qunid = p_qunid;
	}

	public void setP_receiver(String p_receiver) {
		this.p_receiver = p_receiver;
	}

	public void setP_sender(String p_sender) {
		this.p_sender = p_sender;
	}

	/**
	 * The codes for this flag run opposite to allshielded. Here 1 means not blocked, while for
	 * allshielded 1 means block all.
	 */
	public void setP_yesorno(String p_yesorno) {
		this.p_yesorno = p_yesorno;
	}

}
