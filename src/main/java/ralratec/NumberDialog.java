/*
 * Keypad dialog for choosing a cell's digit. With hints on, it hides the digits listed in used. A
 * digit key passes 1..9 to MyView.addNumberOk, the clear key passes 0, and both then close the
 * dialog. The cancel key only closes it.
 */
package ralratec;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.ralratec.R;

public class NumberDialog extends Dialog{
	private MyView myview;
	
	//存放选择项的控件
	private final View[] numberKeys=new View[11];
	//存放表示不能填的数据
	private final int[] used;
	//用来存放点击的哪个几宫，那个位置
	private int selectX;
	private int selectY;
	public NumberDialog(Context context,int[] usedTmp,MyView mv) {
		super(context);
		
		used=usedTmp;
		myview=mv;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.numberdialog);
		this.setTitle("可选数：");
		findView();
		if(myview.tiShiOk){
			for (int i : used) {
				if(i!=0){
					// Digit d hides slot d-1; zeros in used are skipped.
					numberKeys[i-1].setVisibility(View.INVISIBLE);
				}
			}
		}
		setListener();
		
	   
	}
	//获取控件引用
	private void findView(){
		numberKeys[0]=findViewById(R.id.but1);
		numberKeys[1]=findViewById(R.id.but2);
		numberKeys[2]=findViewById(R.id.but3);
		numberKeys[3]=findViewById(R.id.but4);
		numberKeys[4]=findViewById(R.id.but5);
		numberKeys[5]=findViewById(R.id.but6);
		numberKeys[6]=findViewById(R.id.but7);
		numberKeys[7]=findViewById(R.id.but8);
		numberKeys[8]=findViewById(R.id.but9);
		numberKeys[9]=findViewById(R.id.but_kong);
		numberKeys[10]=findViewById(R.id.but_quxiao);
		
	}
    //返回被点击的数字,调用MyView中的设置数字的方法
	private void returnShuzi(int shuzi){
		myview.addNumberOk(shuzi);
		dismiss();
	}
	//设置监听器
	private void setListener(){
		// length-2 stops at slot 8, so only the nine digit keys get a digit handler. t fixes each
		// key's digit, e.g. slot 2 sends 3.
		for (int i =0; i<numberKeys.length-2; i++) {
			final int t = i+1;
			numberKeys[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					returnShuzi(t);
				}
			});
		}
		numberKeys[9].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				returnShuzi(0);
			}
		});
		numberKeys[10].setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		
	}
	
	
	
	
}
