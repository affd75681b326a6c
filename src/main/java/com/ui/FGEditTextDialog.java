/*
 * Shows a text input dialog and hands the typed text to JniInterface.mHandler as a message with
 * what INPUT_DONE_MSG and the string in obj. An editor action, the back key and a cancel by
 * touching outside each send the text and close the dialog. The first two dismiss rather than
 * cancel, so each close sends one message. setValueStr sets the initial text, which onCreate
 * applies on the first show and show applies again on later ones.
 */
package com.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnorix.jz.JniInterface;
import com.ralnorix.jz.R;
import com.utils.FGCodeContent;

public class FGEditTextDialog extends Dialog  {
	EditText mEditText = null;
	private String valueStr = "";
	private String hintStr = "";
	public FGEditTextDialog(Context context) {
		super(context);
	}
	
	@Override
	public void show() {

		// mEditText is null until onCreate runs during the first show; after that, each show
		// resets the field to valueStr, discarding text left from the previous input.
		if(null != mEditText){
			mEditText.setText( valueStr );
		}
		// Resizes the window for the keyboard and asks for the keyboard to be shown.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE); 
		
		super.show();
   }
	        
    @Override	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.input_dialog);
		
		mEditText = (EditText) findViewById(R.id.edit_text);
		mEditText.setText( valueStr );
		mEditText.setFocusable(true);
		mEditText.requestFocus();
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
			mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{   
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
					{
						// Only the listed action IDs end input; for any other the method returns
						// false and the editor handles it.
						boolean bret = false;
						switch (actionId) 
						{
						case EditorInfo.IME_NULL:
						case EditorInfo.IME_ACTION_NONE:
						case EditorInfo.IME_ACTION_GO:
						case EditorInfo.IME_ACTION_NEXT:
						case EditorInfo.IME_ACTION_SEND:
						case EditorInfo.IME_ACTION_SEARCH:
							//将软件盘隐藏
							InputMethodManager imm  = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);    
							}   
							
						    Message message = new Message();
	        		        message.what = FGCodeContent.INPUT_DONE_MSG;
	        		        message.obj = v.getText().toString();
	        		        JniInterface.mHandler.sendMessage(message);
	        		        // dismiss, not cancel, so the cancel listener does not send the text
	        		        // again.
	        		        FGEditTextDialog.this.dismiss();

	        		        bret = true;
							
							break;
						}
						return bret;
					}
			});
		
		// A touch outside cancels the dialog, which runs the listener below and sends the current
		// text.
		setCanceledOnTouchOutside(true);
		setOnCancelListener(new OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog) 
			{
				String s = "";
				if(null != mEditText){
					s = mEditText.getText().toString();
				}
			    Message message = new Message();
		        message.what = FGCodeContent.INPUT_DONE_MSG;
		        message.obj = s;
		        JniInterface.mHandler.sendMessage(message); 
			}	
		});
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
    	case KeyEvent.KEYCODE_BACK:	
    		// A held back key sends the text only on its first event; repeats are still consumed.
    		if (event.getRepeatCount() == 0) {
    			
    			String s = "";
    			if(null != mEditText){
    				s = mEditText.getText().toString();
    			}
    		    Message message = new Message();
    	        message.what = FGCodeContent.INPUT_DONE_MSG;
    	        message.obj = s;
    	        JniInterface.mHandler.sendMessage(message); 
    	        // dismiss, not cancel, so the key-up does not cancel the dialog and the cancel
    	        // listener does not send this input a second time.
    	        dismiss();
    		}
    		return true;
    	}
		return super.onKeyDown(keyCode, event);
    }
    
    public void setValueStr(String str)
    {
    	valueStr = str;
    }
    
    public void setHintStr(String str){
    }
}
