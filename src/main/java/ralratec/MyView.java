/*
 * Draws a 9x9 Sudoku board with a digit-key row, a button row and a status line, and turns touches
 * on them into moves, undo, level changes and input-mode switches. The constructor loads saved
 * progress and the puzzle strings for the chosen level, adds any user-saved puzzles after the
 * built-in ones, and builds the dialogs and the Game that holds the board. Touch handling records
 * the cell under ACTION_DOWN and acts on ACTION_UP, and edits go through addNumberOk, which
 * updates the undo stack and digit counts and then checks for a win. A CountDownTimer counts
 * seconds of play in timeTotal, and the finished time is saved as the level record. Level 4 is an
 * entry mode: the left buttons pick a difficulty and save the board as a new puzzle instead of
 * moving between puzzles.
 */
package ralratec;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.example.ralratec.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The view is split into 13 equal rows and 9 columns: rows 0-8 are the board, row 9 the digit
 * keys, row 10 the buttons and row 11 the status text.
 */
public class MyView extends View {

	public boolean tiShiOk=true; 
	private float width; 
	private float height; 
	private Canvas canvas1; 
	private Rect rect1; 
	private Rect rect2; 
	private boolean numberTishi=false; 
	/**
	 * Undo stack, one map per edit with keys "old", "new", "x" and "y"; the last entry is undone
	 * first.
	 */
	private ArrayList<HashMap<String, Integer>> chexiaoList=new ArrayList<HashMap<String, Integer>>();  
	private boolean chexiao=false; 
	/**
	 * Column and row of the last ACTION_DOWN; ACTION_UP acts on these, not on where the finger
	 * lifts.
	 */
	private int sx=100;
	private int sy=100;
	/**
	 * Digit drawn in red across the board; -1 or 0 turns the red highlight off.
	 */
	private int numTouch=-1;
	/**
	 * Hint text for the current input mode, shown in the status line.
	 */
	private String tishi=getResources().getString(R.string.inputmodel_key); 

	private String[] numberStringTimes={"①","②","③","④","⑤","⑥","⑦","⑧","⑨"};
	/**
	 * Column of the pressed cell outlined in green; -1 means nothing is pressed.
	 */
	private int clickX=-1; 
	private int clickY;  
	public String xinxi="";  
	/**
	 * True means taps on the key row pick the digit to place; false means tapping a cell opens a
	 * NumberDialog.
	 */
	private boolean numKeysModel=true; 	  
	private String[] timuJibie={"初级","中级","高级","大师级"}; 
	/**
	 * Index into timuJibie for the difficulty chosen in entry mode, kept between 0 and 3.
	 */
	private int timuJibieNum=0;  
	private int selectX;
	int selectY;
	/**
	 * Value the selected cell held before the edit, used to correct the digit counts.
	 */
	private int oldshu;

	public Game game;  
	public int jibie; 
	public int currentGuang; 
	InterstitialAd interAd;
	public String[] dataStringArray;
	private String[] timu;
	public int timuTotal=0; 
	public long timeTotal=0; 
	/**
	 * Counts up one second per tick for at most one hour; onTick adds to timeTotal.
	 */
	public Timecount tc=new Timecount(60*60*1000,1000); 
	private Context context1; 
	/**
	 * Best recorded time in seconds for the current puzzle, shown as minutes and seconds.
	 */
	public long oldTimeTotal; 
	private Dialog dialog;
	public MainActivity mainActivity;
	private Dialog diaModel ; 
	/**
	 * jibie must be set before readJindu, because the preference file name comes from
	 * getJibieStr(jibie).
	 */
	public MyView (Context context,MainActivity main,int jb) {
		super(context);
		mainActivity=main; 
		context1=context; 
		this.jibie=jb;
		readJindu(); 
		
		// 0 is the default when no progress was saved, so a new player starts at puzzle 1.
		if (currentGuang==0){ 
			currentGuang=1; 
		} 
		String[] dataCopy=null; 
		switch (jibie){ 
		
		case 0: 
			dataCopy=getResources().getStringArray(R.array.data_chuji); 
			break; 
			
		case 1: 
			dataCopy=getResources().getStringArray(R.array.data_zhongji); 
			break; 
			
		case 2: 
			dataCopy=getResources().getStringArray(R.array.data_gaoji); 
			break; 
			
		case 3: 
			dataCopy=getResources().getStringArray(R.array.data_dashiji); 
			break; 
			
		} 
 
		interAd = new InterstitialAd(context1);  
		interAd.setListener(new InterstitialAdListener() { 
			
			@Override 
			public void onAdReady() { 
			
			} 
			@Override 
			public void onAdPresent() {
				
			} 
			@Override 
			public void onAdFailed(String arg0) {
				
			} 
			@Override 
			public void onAdDismissed() {
				
			} 
			@Override  
			public void onAdClick(InterstitialAd arg0) {
				
			} 
		}); 
		
		interAd.loadAd();   
		 
		// readTimu sizes its array from the timuTotal field, so this read has to happen first.
		timuTotal=readTimutotal(jibie); 
		
		if(timuTotal>0){ 
			// user-added puzzles are appended after the built-in ones
			timu=readTimu(jibie); 
			// Built-in puzzles keep indexes 0..n-1 and user puzzles follow; with 50 built-in and 3
			// added, user puzzles are 51 to 53.
			dataStringArray=new String[dataCopy.length+timu.length]; 
			int i; 
			for (i=0; i<dataCopy.length; i++){ 
				dataStringArray[i]=dataCopy[i]; 
			} 
			for (i=0; i<timu.length; i++){ 
				dataStringArray[dataCopy.length+i]=timu[i]; 
			} 
		} 
		else{ 
			dataStringArray=dataCopy; 
		} 
		
		// Shown on a win; its button shows an interstitial ad if one is loaded, otherwise it loads
		// one.
		dialog=new AlertDialog.Builder(getContext()).setPositiveButton("确  定", new dialogClick()).create(); 
		// Positive picks the digit-key input mode and negative the popup mode, both through
		// dialogNumClick.
		diaModel=new AlertDialog.Builder(getContext()).setTitle("模式选择：") 
				.setPositiveButton("数字键模式", new dialogNumClick()) 
				.setNegativeButton("弹窗模式", new dialogNumClick()).create(); 
		
		// Entry mode has no puzzle list, so the level and position text is left empty.
		if (jibie==4){ 
			xinxi=""; 
		} 
		else{ 
			xinxi=mainActivity.getJibieStr()+"("+currentGuang+"/"+dataStringArray.length+")"; 
		} 
		
		game=new Game(this); 
	} 

	/**
	 * Stores the puzzle number under "guangka" in a preference file named by the level string.
	 */
	public void saveJindu(int jibie,int guang){ 
		
		Context ctxt = getContext(); 
		SharedPreferences sp = ctxt.getSharedPreferences(getJibieStr(jibie), Context.MODE_PRIVATE);  
		SharedPreferences.Editor edi =sp.edit(); 
		edi.putInt("guangka", guang); 
		edi.commit(); 
	} 

	public void readJindu(){  
		Context  ct=getContext(); 
		SharedPreferences  sp=ct.getSharedPreferences(getJibieStr(jibie), Context.MODE_PRIVATE); 
		currentGuang  = sp.getInt("guangka",0); 
	} 

	/**
	 * User-added puzzles for a level live in the file "timu" plus the level number, with their
	 * count under "total".
	 */
	public int readTimutotal(int jibie) {  
		Context ctx = getContext(); 
		SharedPreferences sp = ctx.getSharedPreferences("timu"+jibie, Context.MODE_PRIVATE);  
		return sp.getInt("total",0); 
	} 
	
	
	/**
	 * Keys are the level string plus a 1-based index, so for level 0 the first puzzle is "chuji1";
	 * a missing key gives "".
	 */
	private String[] readTimu(int jibie) {   
		String ji = getJibieStr(jibie); 
		Context ctx = getContext(); 
		SharedPreferences sp = ctx.getSharedPreferences("timu"+jibie, Context.MODE_PRIVATE);  
		String[] timu = new String[timuTotal];  
		for (int i=0;i<timuTotal;i++){ 
			timu[i]=sp.getString(ji+(i+1), ""); 
		} 
		return timu; 
	} 
	
	/**
	 * Maps levels 0 to 3 to the names used for preference files and keys; any other value returns
	 * null.
	 */
	public String getJibieStr(int jb){ 
		String ji=null; 
		switch (jb){ 
		case 0: 
			ji="chuji"; 
			break; 
		case 1: 
			ji="zhongji"; 
			break; 
		case 2: 
			ji="gaoji"; 
			break; 
		case 3: 
			ji="dashiji"; 
			break; 
		} 
		return ji; 
	} 
	
	@Override 
	protected void onSizeChanged(int w, int h, int oldw, int oldh) { 
		// 9 columns; 9 board rows plus the rows for number keys, buttons and status
		width=w/9f; 
		height=h/13f; 
		super.onSizeChanged(w, h, oldw, oldh); 
	} 
	
	/**
	 * Draws the key row, the button row and the status line below the board, using the cell sizes
	 * set in onSizeChanged.
	 */
	private void drawText(){ 
		Paint paintText=new Paint(); 
		Paint paintRect=new Paint(); 
		Paint paintSmallText=new Paint(); 
		paintRect.setStyle(Paint.Style.STROKE); 
		// Key boxes are inset 4 px at the top and 2 px at the right and bottom so neighbouring
		// outlines stay apart.
		float y1=height*9+4; 
		float y2=height*10-2; 
		for (int i=0;i<9;i++){ 
			float x1=width*i; 
			float x2=width+x1-2; 
			canvas1.drawRect(x1, y1, x2, y2, paintRect); 
		} 
		y1=height*10; 
		y2=height*11-2; 
		// Button column 0 gets its own box, columns 3 to 8 one box each, and columns 1-2 share one
		// wide box for the centre label.
		canvas1.drawRect(0, y1, width-2, y2, paintRect); 
		for (int i=3;i<9;i++){ 
			canvas1.drawRect(width*i, y1, (i+1)*width-2, y2, paintRect); 
		} 
		canvas1.drawRect(width, y1, width*3-2, y2, paintRect); 
		paintText.setTextSize(height*0.7f); 
		paintText.setTextAlign(Align.CENTER); 
		Paint.FontMetrics fm1=paintText.getFontMetrics(); 
		// Ascent is negative, so subtracting half of ascent plus descent puts the text baseline
		// where the glyphs centre on the cell's middle.
		float y3=height/2-(fm1.ascent+fm1.descent)/2; 
		paintSmallText.setTextSize(height*0.3f); 
		paintSmallText.setColor(Color.BLUE); 
		paintSmallText.setTextAlign(Align.LEFT); 
		TextPaint tp=new TextPaint(); 
		tp.setTextSize(paintText.getTextSize()); 
		float y4=height*9+y3; 
		paintText.setColor(getResources().getColor(R.color.text_number)); 
		for (int i=0;i<9;i++){ 
			String numberStr; 
			// After all nine copies of a digit are placed, its key shows the circled glyph instead
			// of the plain digit.
			if (game.numberOftimes[i]<9){ 
				numberStr=(i+1)+""; 
			} 
			else{ 
				numberStr=numberStringTimes[i]; 
			} 
			canvas1.drawText(numberStr, width/2+width*i, y4, paintText); 
			// The small blue count sits half a digit's width right of the key centre, next to the
			// large digit.
			canvas1.drawText(game.numberOftimes[i]+"", width/2+width*i+tp.measureText((i+1)+"")/2, y4, paintSmallText); 
		} 
		paintText.setTextSize(height*0.5f); 
		paintText.setColor(Color.BLACK); 
		y4=height*10+y3; 
		// Entry mode shows the level selector and save button; puzzle mode shows previous and next
		// arrows around the puzzle number.
		if (jibie==4){  
			paintText.setTextSize(height*0.4f);
			canvas1.drawText("级别", width/2, y4, paintText);
			canvas1.drawText("◁"+timuJibie[timuJibieNum]+"▷", width*2, y4, paintText); 
			canvas1.drawText("保存", width*3+width/2, y4, paintText);  
		}
		else { 
			paintText.setTextSize(height*0.5f); 
			canvas1.drawText("⇦", width/2, y4, paintText); 
			canvas1.drawText(currentGuang+"/"+dataStringArray.length, width*2, y4, paintText); 
			canvas1.drawText("⇨", width*3+width/2, y4, paintText); 
		}  
		paintText.setTextSize(height*0.4f);  
		canvas1.drawText("重置", width*4+width/2, y4, paintText);
		canvas1.drawText("提示", width*5+width/2, y4, paintText);
		canvas1.drawText("模式", width*6+width/2, y4, paintText);
		canvas1.drawText("撤消",width*7+width/2,y4, paintText);
		paintSmallText.setTextAlign(Align.CENTER); 
		canvas1.drawText(chexiaoList.size()+"", width*7+width/2,height*10+height/3, paintSmallText );
		canvas1.drawText("清除", width*8+width/2, y4, paintText);  
		
		if (jibie!=4){  
			paintText.setTextAlign(Align.LEFT); 
			paintText.setTextSize(height*0.3f); 
			fm1=paintText.getFontMetrics(); 
			// The status text uses a quarter row, so it is centred on height/4 instead of
			// height/2.
			y3=height/4-(fm1.ascent+fm1.descent)/2;   
			canvas1.drawText(xinxi+"<"+tishi+">",5,height*11+y3,paintText);  
			tp.setTextSize(paintText.getTextSize()); 
			
			if (game.zhuangTai.equals("已完成")){  
				paintText.setColor(Color.BLUE); 
			} 
			else{
				paintText.setColor(Color.RED);
			} 
			// The time starts after the measured width of the first text plus 5 px; 125 seconds
			// shows as 2 minutes 5 seconds.
			canvas1.drawText(game.zhuangTai+"("+oldTimeTotal/60+"分"+oldTimeTotal%60+"秒)",tp.measureText(xinxi+"<"+tishi+">")+5, height*11+y3, paintText); 
		}
	}  
	
	/**
	 * Paints the background and 3x3 box shading, key and button highlights, grid lines, digits and
	 * hints, then drawText and the press outline.
	 */
	@SuppressLint("DrawAllocation")
	@Override 
	protected void onDraw(Canvas canvas) { 
	    
		canvas1=canvas; 
		Paint paint_background=new Paint();
		paint_background.setColor(getResources().getColor(R.color.back_color)); 
		Paint paint_white=new Paint();   
		paint_white.setColor(getResources().getColor(R.color.white_color)); 
		Paint paint_light=new Paint(); 
		paint_light.setColor(getResources().getColor(R.color.light_color)); 

		canvas.drawRect(0, 0, getWidth(), getHeight(), paint_background); 
		paint_background.setColor(getResources().getColor(R.color.back_color1)); 
		// Shades the four boxes at top-centre, middle-left, middle-right and bottom-centre so the
		// 3x3 boxes alternate.
		canvas.drawRect(width*3, 0, width*6, height*3, paint_background); 
		canvas.drawRect(0, height*3, width*3, height*6, paint_background); 
		canvas.drawRect(width*6, height*3, getWidth(), height*6, paint_background); 
		canvas.drawRect(width*3, height*6, width*6, height*9, paint_background); 
		paint_background.setColor(getResources().getColor(R.color.back_color2)); 
		canvas.drawRect(0,height*9,getWidth(),getHeight(),paint_background);
		
		// A selected digit key is lit green only while fewer than nine of that digit are placed;
		// value 10 is the eraser and lights the button in column 8.
		if (game.numberChecked>0 && game.numberChecked<10){ 
			if(game.numberOftimes[game.numberChecked-1]<9){ 
				paint_background.setColor(Color.GREEN);
				canvas.drawRect(width*(game.numberChecked-1), height*9+4, width*game.numberChecked-2, height*10-2, paint_background); 
			}
		} 
		else if (game.numberChecked==10){ 
			paint_background.setColor(Color.GREEN);
			canvas.drawRect(width*8,height*10+2,getWidth()-2,height*11-2, paint_background); 
		} 
	  
		// Keys whose digit is used nine times are drawn dark, over any green highlight drawn
		// above.
		for(int i=0;i<9;i++){
			if (game.numberOftimes[i]==9){
				paint_background.setColor(getResources().getColor(R.color.dark_color)); 
				canvas.drawRect(width*i, height*9+4, width*(i+1)-2, height*10-2, paint_background); 
			}
		} 
		 
		// With hints on, the hint button (column 5 of row 10) stays lit.
		if (numberTishi==true){
			paint_background.setColor(Color.GREEN); 
			canvas.drawRect(width*5,height*10+2,width*6-2,height*11-2,paint_background);
		}
		
		Paint paint_dark=new Paint(); 
		paint_dark.setColor(Color.BLACK); 
		for(int i=1;i<9;i++){ 
			canvas.drawLine(0, height*i, getWidth(), height*i, paint_dark); 
			canvas.drawLine(0, height*i+1, getWidth(), height*i+1, paint_white); 
			canvas.drawLine(width*i, 0, width*i, height*9, paint_dark); 
			canvas.drawLine(width*i+1, 0, width*i+1, height*9, paint_white);
		}
		
		// Box edges (every third line) are drawn again with a 3 px stroke.
		paint_dark.setStrokeWidth(3); 
		for(int i=1;i<9;i++){ 
			if (i%3==0){
				canvas.drawLine(0, height*i, getWidth(), height*i, paint_dark); 
				canvas.drawLine(0, height*i+1, getWidth(), height*i+1, paint_white); 
				canvas.drawLine(width*i, 0, width*i, height*9, paint_dark); 
				canvas.drawLine(width*i+1, 0, width*i+1, height*9, paint_white); 
			}
		} 
		
		// The outer edges are offset by half the stroke width so the thick line is not clipped at
		// the view border.
		canvas.drawLine(0, paint_dark. getStrokeWidth()/2, getWidth(), paint_dark. getStrokeWidth()/2, paint_dark); 
		canvas.drawLine(0, height*9, getWidth(), height*9, paint_dark); 
		canvas.drawLine(paint_dark. getStrokeWidth()/2, 0, paint_dark. getStrokeWidth()/2, height*9, paint_dark); 
		canvas.drawLine(getWidth()-paint_dark. getStrokeWidth()/2, 0, getWidth()-paint_dark. getStrokeWidth()/2, height*9, paint_dark);
		Paint paint_tishi = new Paint(); 
		paint_tishi.setColor(getResources().getColor(R.color.number_tishi)); 
		paint_tishi.setTextSize(height*0.25f);  
		paint_tishi.setTextAlign(Align.CENTER); 
		Paint.FontMetrics fm1=paint_tishi.getFontMetrics(); 
		// Hint digits are small and placed near the top fifth of a cell so they don't cover the
		// main digit.
		float yy1=height/5-(fm1.ascent+fm1.descent)/2;
		Paint paint_number=new Paint(); 
		paint_number.setColor(Color.BLACK);
		paint_number.setTextSize(height*0.75f); 
		paint_number.setTextAlign(Align.CENTER);
		Paint.FontMetrics fm=paint_number.getFontMetrics();
		float x1=width/2;
		float y1=height/2 -(fm.ascent+fm.descent)/2;
		
		for (int i=0;i<9;i++){  
			for (int j=0;j<9;j++){
				// Given cells use the lock colour; only player cells get blue digits and, when
				// enabled, the list of digits still possible there.
				if (game.getNumberChushi(i, j)){
				paint_number.setColor(getResources().getColor(R.color.text_lock)); 
				}
				else {
					paint_number.setColor(Color.BLUE); 
					if(numberTishi==true) canvas.drawText(game.getMayUseNumber(i, j),width*i+x1,height*j+yy1,paint_tishi); 
				} 
				canvas.drawText(game.getShuziOrString(i, j),width*i+x1,height*j+y1,paint_number);  
				
				// Cells holding numTouch are drawn again in red on top, marking every copy of the
				// last touched digit.
				if (numTouch>0 &&(game.getShuzi(i, j)==numTouch)){
					paint_number.setColor(Color.RED);
					canvas.drawText(game.getShuziOrString(i, j),width*i+x1,height*j+y1,paint_number); 
				}
			}
		}
		drawText(); 
		
		// Outlines the pressed cell; in row 10 columns 1 and 2 are one button, so the outline is
		// widened to two cells and column 2 is moved back one cell.
		if(clickX!=-1){
			Paint p1=new Paint(); 
			p1.setColor(Color.GREEN); 
			p1.setStyle(Paint.Style.STROKE); 
			p1.setStrokeWidth(4);
			float click1 = clickX*width+2; 
			
			float click2 = clickY*height+2; 
			float click4 = click2+height-4; 
			float click3 = click1+width-4; 
			if(clickY==10) { 
				switch (clickX) { 
				case 1: 
					click3 =click1+width*2-6; 
					break;
				case 2:
					click1 = (clickX-1)*width+2;
					click3 =click1+width*2-4;
					break;  
				} 
			}
			canvas.drawRect(click1,click2,click3,click4, p1); 
		}
		super.onDraw(canvas); 
	}  

	/**
	 * Returns true for DOWN and UP so the view keeps getting the gesture; early exits pass the
	 * event to View instead.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean superRet=true; 
		if (event.getAction()==MotionEvent.ACTION_DOWN || event.getAction() ==MotionEvent.ACTION_UP ){
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				// Integer division picks the cell; with a 1080 px wide view each column is 120 px,
				// so x = 250 gives column 2.
				sx=(int) (event.getX()/width); 
				sy=(int) (event.getY()/height); 
				// Touches on the status line and below do nothing.
				if (sy>10){
					return super.onTouchEvent(event); 
				}
				else if (sy==9){ 
					// In popup mode the key row is ignored.
					if (numKeysModel== false) { 
						return super.onTouchEvent(event); 
					}
					
					// Tapping the selected key again clears the selection; tapping another key
					// selects it and marks its digit red.
					if (game.numberChecked>0){   
						if (game.numberChecked==sx+1){
							game.numberChecked=0; 
						}
						else {
							game.numberChecked=sx+1;
							numTouch=sx+1; 
						}
					} 
					else { 
						game.numberChecked=sx+1;
					    numTouch=sx+1; 
					} 
					invalidate(); 
				} 
		 
				else{ 
					// Tapping a filled cell highlights its digit; tapping the button row clears
					// the highlight.
					if (sy<9){
						if (game.getShuzi(sx,sy)!=0){
							numTouch=game.getShuzi(sx,sy); 
						}
					} 
					else{
						numTouch=-1; 
					}  
					clickX=sx; 
					clickY=sy; 
					invalidate();
				} 
			} 
			else if (event.getAction() ==MotionEvent.ACTION_UP ){
				// Releasing clears the press outline whatever was touched.
				clickX=-1; 
				invalidate(); 
				// The button is chosen from the column of the DOWN event.
				if (sy==10) {  
					if (sx==0) { 
	
					    if (jibie==4) {  
							return super.onTouchEvent(event);  
						} 
						else{ 
							// Before leaving a puzzle the timer stops and unfinished progress is
							// saved; newGuang wraps the new number into range.
							tc.cancel(); 
							dataSave();    
							currentGuang-- ; 
							newGuang(); 
							return super.onTouchEvent(event); 
						}
					} 
					else if(sx==1 || sx==2) { 
						// In entry mode columns 1 and 2 step the difficulty down or up; in puzzle
						// mode this button does nothing.
						if (jibie==4){   
							if (sx==1){  
							timuJibieNum--; 
							if (timuJibieNum<0) timuJibieNum=0;
							}
							else { 
								timuJibieNum++; 
								if(timuJibieNum>3) timuJibieNum=3;
							}
							invalidate(); 
						} 
						return super.onTouchEvent(event);
					} 
					else if (sx==3){  
						if (jibie==4){ 
							// Asks before saving the board as a puzzle of the chosen difficulty;
							// timudialogClick saves it.
							Dialog dlog= new AlertDialog.Builder(getContext()) 
									.setTitle("保存添加题目 ：") 
									.setMessage("题目将添加到相应级别题库的最后\n你添加的题目级别是  "+timuJibie[timuJibieNum]+"\n你确定要添加吗？") 
									.setPositiveButton("添  加",new timudialogClick()) 
									.setNegativeButton("取  消", new timudialogClick()) 
									.create(); 
							dlog.show();
						} 
						else{ 
							tc.cancel();
							dataSave(); 
							currentGuang++; 
							newGuang(); 
						} 
						return super.onTouchEvent(event); 
					}
					else if (sx==4) { 
	
						// Clearing datastrRead before dataChushi resets the board to the puzzle's
						// start, and clears the undo stack and time.
						game.datastrRead=""; 
						chexiaoList.clear(); 
						game.dataChushi();  
						invalidate(); 
						timeTotal=0; 
						// dataChushi may have started the timer already; one timer runs from here.
						tc.cancel(); 
						if (jibie!=4){ 
							tc.start(); 
						}
						return super.onTouchEvent(event); 
					}
					else if (sx==5) { 
						if (jibie==4){  
							return super.onTouchEvent(event); 
						} 
						else if (numberTishi==false){ 
							// Hint toggle; onDraw shows candidate digits while it is on.
							numberTishi=true;
						} 
						else {
							numberTishi=false; 
						} 
						invalidate(); 
						return super.onTouchEvent(event); 
					} 
					else if(sx==6){  
						diaModel.show(); 
						return super.onTouchEvent(event); 
					}
					else if (sx==7){ 
						// Undo with an empty stack is ignored.
						if (chexiaoList.size()==0){ 
							return super.onTouchEvent(event); 
						}
						else {	 
							// chexiao stops addNumberOk from pushing this edit as a new undo
							// entry, and oldshu is set to the undone value so the counts reverse:
							// undoing 0→5 calls addNumberOk(0) with oldshu 5, lowering the count
							// of 5.
							chexiao=true; 
							HashMap<String , Integer>chexiaoItem=chexiaoList.get(chexiaoList.size()-1); 
							oldshu=chexiaoItem.get("new"); 
							selectX=chexiaoItem.get("x"); 
							selectY=chexiaoItem.get("y"); 
							addNumberOk(chexiaoItem.get("old")); 
							chexiaoList.remove(chexiaoList.size()-1); 
							return super.onTouchEvent(event); 
						}
					}
					else if(sx==8){ 
						// Toggles the eraser, which is stored as numberChecked 10.
						if(game.numberChecked!=10 ) {
							game.numberChecked=10;
						}
						else if(game.numberChecked==10){ 
							game.numberChecked=0; 
						}
						invalidate(); 
						return super.onTouchEvent(event);
					}	 
					else{ 
						return super.onTouchEvent(event); 	
					}
				}
				else if (sy<9){ 
					 
					 // Given cells cannot be changed.
					 if(game.getNumberChushi(sx,sy)){  
						 return super.onTouchEvent(event); 
					 } 
				 
					 // A filled cell can only be changed by erasing it.
					 if (game.getShuzi(sx,sy)!=0 && game.numberChecked!=10) {
					 return super.onTouchEvent(event); 
					 } 
				 
					 selectX=sx; 
					 selectY=sy; 
					 int[] used=game.getUsedData(selectX,selectY); 
					 oldshu=game.getShuzi(sx,sy); 
					 chexiao=false; 
					 // Popup mode opens a dialog of digits not blocked by getUsedData, unless the
					 // eraser is selected, in which case the cell is cleared at once.
					 if (numKeysModel== false ) { 
						 if (game.numberChecked!=10){
							 Dialog numberDialog= new NumberDialog(getContext(),used,this);
							 numberDialog.show();
						 }
						 else { 
							 addNumberOk(0); 
						 }
					 }
					 else if (game.numberChecked!=0 ) { 
						 if (game.numberChecked<10){
							addNumberOk(game.numberChecked); 
						 }
						 else { 
							 addNumberOk(0); 	
						 }
					 }
				}
			}	
		}
		else {  
			 superRet= super.onTouchEvent(event);
		}
		return superRet;
	}  
	
	
	/**
	 * Saves progress only when the game reports a change and the status is not the completed
	 * marker; otherwise does nothing.
	 */
	public void dataSave(){ 
		if (game.dataChangTrue()==false || !game.zhuangTai.equals("未完成")) { 
		
		} 
		else{
		game.saveData(jibie,currentGuang,timeTotal); 
		}
	}  
	
	/**
	 * Places shu (0 clears) at selectX, selectY, which the caller must set, together with oldshu
	 * and chexiao.
	 */
	public void addNumberOk(int shu) {
	
		// Nothing is recorded, counted or redrawn when the game rejects the move.
		if (game.addNumber(selectX,selectY,shu)) {
			numTouch=shu; 
			// Only new moves are pushed; an undo move just resets the flag.
			if (chexiao==false) { 
				HashMap<String , Integer>chexiaoItem=new HashMap<String, Integer>(); 
				chexiaoItem.put("old", oldshu); 
				chexiaoItem.put("new", shu); 
				chexiaoItem.put("x",selectX); 
				chexiaoItem.put("y", selectY); 
				chexiaoList.add(chexiaoItem); 
			} 
			else{ 
				chexiao=false; 
			}
		
			// Counts move from the old digit to the new one: 3 replaced by 7 lowers count[2] and
			// raises count[6]; clearing only lowers the old count.
			if (shu>0){ 
				if (oldshu> 0){ 
					game.numberOftimes[oldshu-1]--; 
				} 
				game.numberOftimes[shu-1]++;
			} 

			else if (shu==0){ 
				if (oldshu>0){ 
					game.numberOftimes[oldshu-1]--; 
					}   
			}  
		
			invalidate();

			// On a win the timer stops before the time is shown and saved.
			if (game.gameOver()) { 

				tc.cancel(); 
	
				String overText="恭喜你通过"+mainActivity.getJibieStr()+"：第"+currentGuang+"关!"; 
			
				// For a puzzle already done, the time is saved only if it beats the record.
				if (game.zhuangTai.equals("已完成")){
					overText=overText+"\n原记录："+oldTimeTotal/60+"分"+oldTimeTotal%60+"秒!";  
					if (timeTotal<oldTimeTotal) { 
						overText=overText+"\n你的新记录："+timeTotal/60+"分"+timeTotal%60+"秒!";
						game.saveData(jibie,currentGuang,timeTotal); 
						oldTimeTotal=timeTotal;
					}  
				}
				else { 
					// The first win marks the puzzle completed and stores its time as the record.
					overText=overText+"\n\n你的记录："+timeTotal/60+"分"+timeTotal%60+"秒!"; 
					game.zhuangTai="已完成"; 
					game.saveData(jibie,currentGuang,timeTotal);
					oldTimeTotal=timeTotal;
				}
				overText=overText+"\n\n  请按'⇦'进入上一关\n  或按'⇨'进入下一关\n  或按'重置'重玩本关！\n"; 
				dialog.setTitle(mainActivity.getJibieStr()+"：第"+currentGuang+"关"); 
				((AlertDialog) dialog).setMessage(overText); 
		
				dialog.show();
			}
		} 
	}  

	/**
	 * Loads puzzle currentGuang, wrapping out-of-range numbers: below 1 goes to the last puzzle,
	 * past the end back to 1.
	 */
	public void newGuang(){
		chexiaoList.clear();
		if (currentGuang< 1 ) { 
			currentGuang=dataStringArray.length; 
		}
		else if (currentGuang> dataStringArray.length){ 
			currentGuang= 1 ; 
		}
		// readData runs before setDatastr and dataChushi, so saved state for the puzzle is read
		// before the board is built.
		game.readData(jibie,currentGuang); 
	
		xinxi=mainActivity.getJibieStr()+"("+currentGuang+"/"+dataStringArray.length+")"; 
		// currentGuang is 1-based while the array is 0-based.
		game.setDatastr(dataStringArray[currentGuang-1]);  
		game.dataChushi();
		invalidate(); 
	} 
  
	/**
	 * Ticks once per interval; with the 1000 ms interval each tick is one second.
	 */
	class Timecount extends CountDownTimer{ 
	    
		public Timecount (long millisInFuture,long countDownInterval) { 
			super (millisInFuture,countDownInterval); 
		} 
		
	    @Override 
	    public void onFinish() { 
	   
	    } 
	    @Override 
	    public void onTick(long millisUntilFinished) { 
	    	// Updates the activity title with elapsed minutes and seconds, for example 75 becomes
	    	// 1 minute 15 seconds.
	    	timeTotal++;
	    	mainActivity.setTitle(mainActivity.getJibieStr()+":第"+currentGuang+"关--"+"用时："+timeTotal/60+"分"+timeTotal%60+" 秒"); 
	    } 
	} 
	
	/**
	 * Handles the save-puzzle dialog: positive saves the board under the chosen difficulty,
	 * negative does nothing.
	 */
	class timudialogClick implements DialogInterface .OnClickListener{
	
		@Override
		public void onClick(DialogInterface dialog ,int which) { 
			switch (which) { 
			case Dialog.BUTTON_POSITIVE:  
				game.saveTimu(timuJibieNum);  
				break;
			case Dialog.BUTTON_NEGATIVE:  
				break;  
			} 
		}
	}
  
	class dialogClick implements DialogInterface .OnClickListener{ 
	
		@Override 
		public void onClick(DialogInterface dialog ,int which) {
			// If no ad is ready yet, one is requested so a later win can show it.
			if (interAd.isAdReady()) {    
				 interAd.showAd((Activity) context1);  
			 }
			else{ 
				interAd.loadAd(); 
			} 
		}
	}
	/**
	 * Handles the mode dialog and updates the hint text shown in the status line.
	 */
	class dialogNumClick implements DialogInterface .OnClickListener{ 
	
		@Override 
		public void onClick(DialogInterface dialog ,int which) { 
			switch (which) { 
			
			case Dialog.BUTTON_POSITIVE:  
				numKeysModel=true ; 
				tishi=getResources().getString(R.string.inputmodel_key);  
				invalidate(); 
				break; 
			case Dialog.BUTTON_NEGATIVE:  
				// The selected digit is cleared because the key row is ignored in popup mode.
				game.numberChecked=0; 
				tishi=getResources().getString(R.string.inputmodel_windows); 
				numKeysModel=false;
				invalidate();
				break; 
			}  
		}	
	}
}
