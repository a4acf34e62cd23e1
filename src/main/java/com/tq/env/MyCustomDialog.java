/*
 * Modal text-entry dialog that fills an EditText with starting text, picks its keyboard from a
 * numeric type, and opens the soft keyboard after a short delay. It hands the final text to
 * OnCustomDialogListener.back when the button is clicked or Enter or Back is pressed, then
 * dismisses itself. Layout and view ids are resolved by name at construction, so the "test" layout
 * must contain views named "edit" and "clickbtn".
 */
package com.tq.env;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class MyCustomDialog extends Dialog {
	   private String strText;
	   private int R_layout_test = 0;
	   private int R_id_edit     = 0;
	   private int R_id_clickbtn = 0;
	   private OnCustomDialogListener customDialogListener;
	   int nLenLimit;
	   int nKeyboardType;
	   

	   public MyCustomDialog(Context context, String strText,int nLenLimit,int nKeyboardType,
			   OnCustomDialogListener customDialogListener) {
	       super(context);
	       this.strText = strText;
	       this.nLenLimit = nLenLimit;
	       this.nKeyboardType = nKeyboardType;
	       this.customDialogListener = customDialogListener;
	       R_layout_test = BaseCommonFuc.getSingleton().GetResourceId("layout", "test");
	       R_id_edit     = BaseCommonFuc.getSingleton().GetResourceId("id", "edit");
	       R_id_clickbtn = BaseCommonFuc.getSingleton().GetResourceId("id", "clickbtn");
	       
	   }
	   EditText etText;

	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   setContentView(R_layout_test);
		   // Touches outside cannot cancel the dialog, so it does not close that way without
		   // reporting its text.
		   setCanceledOnTouchOutside(false);
		   setTitle("请输入内容：");
		   etText = (EditText) findViewById(R_id_edit);
		   etText.setText(strText);
		   Button clickBtn = (Button) findViewById(R_id_clickbtn);
		   clickBtn.setOnClickListener(clickListener);
		   // Keyboard type 1 gives a masked password field, 2 or 3 gives digits only, and any
		   // other value, for example 0, gives plain text.
		   if(1==nKeyboardType){
			   etText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		   }else if( 2==nKeyboardType || 3==nKeyboardType ){
			   etText.setInputType(InputType.TYPE_CLASS_NUMBER);
		   }else{
			   etText.setInputType(InputType.TYPE_CLASS_TEXT); 
		   }
		   etText.setFocusable(true);
		   etText.setFocusableInTouchMode(true);
		   etText.requestFocus();
		   // The keyboard is requested 500 ms after onCreate rather than at once. Cancelling
		   // inside run stops the timer thread after its one task.
		   Timer t = new Timer(); 
		   t.schedule(new TimerTask() {
		     @Override
		     public void run() {
		       InputMethodManager inputManager = (InputMethodManager)  etText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		       inputManager.showSoftInput(etText, 0);
		       t.cancel();
		     }
		},500);
		   
		   etText.setOnKeyListener(new View.OnKeyListener() {
			   public boolean onKey(View v, int keyCode, KeyEvent event) {
				   switch (keyCode){
				        case KeyEvent.KEYCODE_DEL:
				            break;
				        case KeyEvent.KEYCODE_ENTER:
				        case KeyEvent.KEYCODE_BACK:
				        	customDialogListener.back(String.valueOf(etText.getText()));
							dismiss();
				            break;
				        case KeyEvent.KEYCODE_BUTTON_START:
				            break;
				        case KeyEvent.KEYCODE_BUTTON_SELECT:
				            break;
				        case KeyEvent.KEYCODE_MENU :
				            break;
				    }
				    // Returning false leaves every key, including Enter and Back, to the default
				    // handling after this listener has run.
				    return false;
				}
				});
	   }

	   private View.OnClickListener clickListener = new View.OnClickListener() {
	       @Override
	       public void onClick(View view) {
				customDialogListener.back(String.valueOf(etText.getText()));
				dismiss();
	       }
	   };
	   /**
	    * Receives the edit field's final contents as a string.
	    */
	   public interface OnCustomDialogListener {
		   public void back(String strValue);
	   }

	}
