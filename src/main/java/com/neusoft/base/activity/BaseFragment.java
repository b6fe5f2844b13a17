/*
 * Base fragment that shows short toasts and sends requests through RequestRunner, using its host
 * activity as the Context.
 */
package com.neusoft.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.neusoft.base.network.Request;

/**
 * Fragment基类：提示和网络请求
 */
public class BaseFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The toast context is the activity of the fragment passed in, not necessarily this
	 * fragment's.
	 */
	protected void toast(Fragment fragment, int resId) {
		Toast.makeText(fragment.getActivity(), resId, Toast.LENGTH_SHORT)
				.show();
	}

	protected void sendRequest(Request request, Handler handler) {
		// getActivity() is non-null only while the fragment is attached, so call this between
		// onAttach and onDetach.
		RequestRunner.sendRequest(getActivity(), request, handler);
	}
}
