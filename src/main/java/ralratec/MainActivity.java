/*
 * Game screen for one level, whose number arrives as the "jibie" intent extra. It hosts a
 * full-screen MyView and overlays an ad view in the bottom-right corner. On back key release in
 * levels other than 4, it stops the timer and saves progress before the default handling.
 */
package ralratec;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.baidu.mobads.AdView;
import com.example.ralratec.R;

public class MainActivity extends Activity {
	private String[] jibieStr;
	private int jibie=0;
	/**
	 * Returns the label of the level this activity was started with.
	 */
	public String getJibieStr() {
		return jibieStr[jibie];
	}
	public MyView myview1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must not be null, so callers must always supply the "jibie" extra.
		jibie=getIntent().getExtras().getInt("jibie");
		//获取等级标签
		jibieStr=this.getResources().getStringArray(R.array.jibieArray);
myview1=new MyView(this,this,jibie);
		setContentView(myview1);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.BOTTOM |Gravity.RIGHT;
		
AdView adView=new AdView(this);
addContentView(adView, lp); 

	}
      @Override
      public boolean onKeyUp(int keyCode, KeyEvent event) {
    	boolean bl; 
    	// Level 4 is puzzle entry, so it has no timer or progress to save.
    	if(jibie==4){
    		 bl= super.onKeyUp(keyCode, event);
    	}else {
    		switch (keyCode) {
    		case KeyEvent.KEYCODE_BACK:
  			 // The timer is cancelled before saving so the stored time does not keep changing
  			 // during the save.
  			 myview1.tc.cancel();
  			 myview1.saveJindu(jibie,myview1.currentGuang);
  			 myview1.dataSave();
  			break;
  			 default:  				
  				break;
  			}
  		  bl=super.onKeyUp(keyCode, event);
    	}
          return bl;
      }
      @Override
protected void onDestroy() {
	super.onDestroy();
	
}
	
}
