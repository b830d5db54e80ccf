/*
 * Start menu with five level buttons and a help button. Each gets a translucent background and a
 * font loaded from assets. Their touch handler gives press feedback and, on release, opens the
 * game with a level number from 0 to 4, or opens Help. Icon ads and a recommended-app ad bound to
 * the but_tuijian button are loaded when the menu is created.
 */
package ralratec;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.baidu.mobads.IconsAd;
import com.baidu.mobads.RecommendAd;
import com.example.ralratec.R;

public class StartActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener {

	RecommendAd reAd;
	/**
	 * Order matches the level numbers 0..3, then level 4, then help.
	 */
	private Button[] button = new Button[6];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activitystart);
		Typeface tf = Typeface.createFromAsset(this.getAssets(),
				"fonts/STXINGKA.TTF");
		button[0] = this.findViewById(R.id.but_chuji);
		button[1] = this.findViewById(R.id.but_zhongji);
		button[2] = this.findViewById(R.id.but_gaoji);
		button[3] = this.findViewById(R.id.but_dashiji);
		button[4] = this.findViewById(R.id.but_default);
		button[5] = this.findViewById(R.id.but_help);
		for (int i = 0; i < button.length; i++) {
				// Alpha 70 of 255 is the resting look that onTouch restores after each press.
				button[i].getBackground().setAlpha(70);
				button[i].setTypeface(tf);
				button[i].setOnTouchListener(this);  
			}
		// 图标广告
		IconsAd iconsAd = new IconsAd(this);
		iconsAd.loadAd(this);
		
		// 推荐图标广告
		Button iconToBind = findViewById(R.id.but_tuijian);  
		String appId ="YOUR_APP_ID";
		String adPlaceId = "";
		RecommendAd.Builder builder = new RecommendAd.Builder(iconToBind,
				appId, adPlaceId);
		// All three ad callbacks are empty, so showing, clicking or failing to bind the icon has
		// no effect here.
		builder.setEventListener(new RecommendAd.RecmdEventListener() {
			@Override
			public void onIconShow() {
				// 展示icon时回调
			}

			@Override
			public void onIconClick() {
				// 点击icon时回调
			}

			@Override
			public void onIconBindFailed(String errMsg) {
				// icon绑定失败时回调
			}
		});
		reAd = builder.build();
		reAd.load(this);

		
	}
	@Override
	public void onClick(View v) {
		// Same mapping from button to level as in onTouch; the help button starts nothing.
		int jibie = 0;
		switch (v.getId()) {

		case R.id.but_chuji:
			jibie = 0;
			break;
		case R.id.but_zhongji:
			jibie = 1;
			break;
		case R.id.but_gaoji:
			jibie = 2;
			break;
		case R.id.but_dashiji:
			jibie = 3;
			break;
		case R.id.but_default:
			jibie = 4;
			break;
		case R.id.but_help:
		    return;
		default:
			break;
		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("jibie", jibie);
		startActivity(intent);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Button btn=(Button)v;
		int jibie = 0;
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			//按下时文字变红，背景透明
			btn.setTextColor(Color.RED);
			btn.getBackground().setAlpha(0);
			break;
		case MotionEvent.ACTION_UP:
			// An unrecognised id leaves the level at 0.
			switch (v.getId()) {

			case R.id.but_chuji:
				jibie = 0;
				break;
			case R.id.but_zhongji:
				jibie = 1;
				break;
			case R.id.but_gaoji:
				jibie = 2;
				break;
			case R.id.but_dashiji:
				jibie = 3;
				break;
			case R.id.but_default:
				jibie = 4;
				break;
			// Restores the resting look and returns early so MainActivity is not also started.
			case R.id.but_help:
				//帮助按钮：恢复背景后打开帮助页面
				btn.setTextColor(getResources().getColor(R.color.text_forecolor));
				btn.getBackground().setAlpha(70);
				Intent intent1=new Intent(this,Help.class);
				startActivity(intent1);
			    return true;
			default:
				break;
			}
			//返回按下时背景
			btn.setTextColor(getResources().getColor(R.color.text_forecolor));
			btn.getBackground().setAlpha(70);
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("jibie", jibie);
			startActivity(intent);
			break;
		// A cancelled gesture only restores the resting look and starts nothing.
		case MotionEvent.ACTION_CANCEL:
			btn.setTextColor(getResources().getColor(R.color.text_forecolor));
			btn.getBackground().setAlpha(70);
			break;
		default:
			break;
		}
		return true;
	
	}


}
