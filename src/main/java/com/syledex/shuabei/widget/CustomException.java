/*
 * A status overlay that switches between a loading spinner and a tappable error panel showing an
 * icon and a message. Once a reload listener is set, tapping the error panel swaps it for the
 * spinner and calls onReload. The caller then ends with hideLoading, or shows an error again with
 * showErrorInfo and setVisible(true).
 */
package com.syledex.shuabei.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syledex.shuabei.R;

/**
 * 异常处理
 */
public class CustomException extends RelativeLayout {

	//刷新listener
	public interface ReLoadDataListener {
		void onReload();
	}
	/**
	 * 异常显示区域
	 */
	LinearLayout  exceptionLayout;
	/**
	 * 异常图标
	 */
	private ImageView iconView;
	/**
	 * 异常提示信息
	 */
	private TextView messageView;

	/**
	 * 加载条 
	 */
	ProgressBar progressBar;
	
	/**
	 * 重新加载数据 listener
	 */
	ReLoadDataListener reloadListener;

	/**
	 * Every constructor inflates layout_exception into this view and then binds its children, so
	 * the child fields are set before any public method runs.
	 */
	public CustomException(Context context) {
		super(context);
		inflateLayout(context);
		bindViews();
	}
	public CustomException(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
		bindViews();
	}

	public CustomException(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
		bindViews();
	}
	private void inflateLayout(Context context) {
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.layout_exception, this);
	}

	private void bindViews() {
		progressBar=(ProgressBar) findViewById(R.id.progressBar);
		exceptionLayout=(LinearLayout) findViewById(R.id.ll_exception);
		iconView = (ImageView) findViewById(R.id.iv_image);
		messageView= (TextView) findViewById(R.id.tv_toast);
		// With no listener set, a tap does nothing and the error panel stays in place.
		exceptionLayout.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(null!=reloadListener){
					exceptionLayout.setVisibility(View.GONE);
					progressBar.setVisibility(View.VISIBLE);
					reloadListener.onReload();
				}
			}
		});
	}
	
	/**
	 *设置此控件是否可见
	 */
	public void setVisible(boolean isVisible){
		// Showing brings the error panel back but leaves the spinner's visibility as it was, and
		// hiding only hides this whole view.
		if(isVisible){
			exceptionLayout.setVisibility(View.VISIBLE);
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.GONE);
		}
	}

	/**
	 * 显示loading
	 */
	public void showLoading(){
		setVisibility(View.VISIBLE);
		exceptionLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏loading
	 */
	public void hideLoading(){
		// Leaves the error panel's visibility unchanged, so setVisible(true) is what shows it
		// again.
		progressBar.setVisibility(View.GONE);
		setVisibility(View.GONE);
	}
	
	
	/**
	 * 显示异常信息
	 */
	public void showErrorInfo(int resId,String content){
		// A zero resource ID or empty text keeps the current icon or message, so either one can be
		// updated alone.
		if(0!=resId){
			iconView.setImageResource(resId);
		}
		if(!TextUtils.isEmpty(content)){
			messageView.setText(content);
		}
	}

	/**
	 * 刷新监听
	 */
	public void setOnClickReLoadListener(ReLoadDataListener listener){
		this.reloadListener=listener;
	}

}
