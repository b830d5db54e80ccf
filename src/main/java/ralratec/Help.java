/*
 * Activity that, once created, only shows the help layout and handles nothing else.
 */
package ralratec;

import android.app.Activity;
import android.os.Bundle;

import com.example.ralratec.R;

public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//帮助页面：规则和操作说明
		setContentView(R.layout.help);
	}
}
