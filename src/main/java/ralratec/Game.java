/*
 * Holds one Sudoku board as 81 digits (0 for empty, cell (i,j) at index j*9+i) and the rules for
 * filling it. The constructor takes the puzzle string from MyView, then readData loads saved
 * progress, status and time, then dataChushi builds the board. readData must come first because
 * dataChushi reads datastrRead and calls equals on zhuangTai. addNumber and gameOver check moves
 * against the per-cell blocked-digit lists in used. saveData and saveTimu write the board back out
 * as an 81-character digit string.
 */
package ralratec;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

public class Game {
	private MyView myview;
	//记录读取的数据
	public String datastrRead="";
	//游戏状态
	public String zhuangTai;
	private String datastr;  //游戏中用到的数据
	private int[] gamedata=new int[81]; //游戏中用到的数据
	/**
	 * Count of each digit on the board, indexed by digit-1, so index 4 counts the 5s.
	 */
	public int[] numberOftimes=new int[9];
	public int numberChecked=0; //记录被选中的个数
	/**
	 * Indexed [i][j], not j*9+i like gamedata; each entry lists in ascending order the digits
	 * already present in that cell's row, column and box.
	 */
	private int[][][]used=new int[9][9][];
	/**
	 * True for cells filled by the puzzle itself, taken from the puzzle before any saved progress
	 * is laid over it.
	 */
	private boolean[] gamedataStart=new boolean[81];  //记录游戏初始状态是否为空
	
	public Game(MyView mv) {
		myview=mv;
		//获取游戏中的数据，如果jibie==4表示是从添加题目进入的，数据
		if(myview.jibie!=4){
			// currentGuang is 1-based, so puzzle 1 is element 0.
			datastr=myview.dataStringArray[myview.currentGuang-1]; 
		}
		//读取存档数据
		readData(myview.jibie, myview.currentGuang);
		//游戏数据初始化
		dataChushi();
	}
	//获取datastr
	public String getDatastr() {
		return datastr;
	}
	//设置datastr的数据
	public void setDatastr(String datastr) {
		this.datastr = datastr;
	}
	protected boolean getNumberChushi(int i,int j){
		return gamedataStart[j*9+i];
	}
	/**
	 * With saved progress, reports a change when any cell differs from it. Without it, reports a
	 * change when any cell that is not a given holds a digit.
	 */
	public boolean dataChangTrue(){
		if(datastrRead!=""){
			int[] data1=fromDataString(datastrRead);
			for (int i = 0; i < data1.length; i++) {
				if(data1[i]!=gamedata[i]){
					return true;
				}
			}
			return false;
		}
		for (int i = 0; i <gamedata.length; i++) {
			if(gamedata[i]==0||gamedataStart[i]){
				continue;
			}else {
				return true;
			}
		}
		
		return false;
	}
	public int getShuzi(int i,int j){
		return gamedata[j*9+i];
	}
	private void setShuzi(int i,int j,int shu){
		gamedata[j*9+i]=shu;
	}
	public String getShuziOrString(int i,int j){
		int shu=getShuzi(i, j);
		return (shu==0)?"":String.valueOf(shu);
	}
		
		//把数据从字符串型改为整型
		protected int[] fromDataString(String str){
			// Maps each character to its digit value, e.g. "5300" gives 5,3,0,0. A character that
			// is not a digit yields a value outside 0..9.
			int[] data=new int[str.length()];
			for (int i = 0; i < data.length; i++) {
				data[i]=str.charAt(i)-'0';
			}
			return data;
	    }
		
		
		//把游戏数据转化成字符串型
		protected String fromDataInt(){
			String str="";
			for (int i = 0; i < gamedata.length; i++) {
				str+=String.valueOf(gamedata[i]);
			}
			return str;
	    }

	
	//获取能填数的字符串
	public String getMayUseNumber(int i,int j){
		// Strips each blocked digit from "123456789", e.g. blocked {1,5,9} leaves "234678".
		int[] usedata=used[i][j];
		String str="123456789";
		if(usedata.length!=0){
			for (int a : usedata) {
				String number=String.valueOf(a);
				str=str.replace(number, "");
			}
			return str;
		}
		return str;
	}
	//获取所有数据
	public void getAllUsedData(){
		for ( int i = 0; i < 9; i++){
			for ( int j = 0; j < 9; j++){
				used[i][j]=jisuanUsedData(i, j);
			}
		}
	}
	//获取这一个数据的数据
	public int[] getUsedData(int i,int j){
		return used[i][j];
	}
	//计算第i,j个位置的不能填的数据,存入每一行，每一列以及对应的一个正方形中，
	//不能再出现的数据
	public int[] jisuanUsedData(int i,int j){
		// Slot shu-1 holds digit shu, so a digit seen in both row and box is recorded once and the
		// result comes out sorted.
		int[] usedata=new int[9];
		 
		for (int m = 0; m < 9; m++){
			if(m==i){
				continue;
			}
			int shu=getShuzi(m, j);
			if(shu!=0){
				usedata[shu-1]=shu;
			}
		}
		for (int m = 0; m < 9; m++){
			if(m==j){
				continue;
			}
			int shu=getShuzi(i, m);
			if(shu!=0){
				usedata[shu-1]=shu;
			}
		}
		// Rounds down to the box's top-left cell, e.g. i=7, j=4 gives columns 6..8 and rows 3..5.
		int tempx=i/3*3;
		int tempy=j/3*3;
		for(int m=tempx;m<tempx+3;m++){
			for(int n=tempy;n<tempy+3;n++){
				if(m==i&&n==j){
					continue;
				}
				int shu=getShuzi(m, n);
				if(shu!=0){
					usedata[shu-1]=shu;
				}
			}
		}
		int count=0;
		for (int b : usedata) {
			if(b!=0){
				count++;
			}
		}
		int[] usedata2=new int[count];
		int m=0;
		for (int a : usedata) {
			if(a!=0){
				usedata2[m++]=a;
			}
		}
		
		return usedata2;
	}
	//增加一个数值，true 成功，false 失败
	protected boolean addNumber(int i,int j,int shuzi){
		// With hints on, a digit already blocked for the cell is refused. Clearing with 0 always
		// passes because 0 is never stored. A successful change recomputes every cell's list,
		// since one cell's digit affects its whole row, column and box.
		if(myview.tiShiOk){
			int[]usedata=getUsedData(i, j);
			for (int a : usedata) {
				if(a==shuzi){
					return false;
				}
			}
			setShuzi(i,j,shuzi);
			//如果提示是true，就重新计算不能填的数
			getAllUsedData();
			return true;
		}
		setShuzi(i, j, shuzi);
		return true;
	}
	//判断游戏是否结束
	public boolean gameOver(){
		// A board with any empty cell is never finished.
		for (int i = 0; i < gamedata.length; i++) {
			if(gamedata[i]==0){
				return false;
			}
		}
		// Every row and column must sum to 45, and no digit may repeat in its row, column or box.
		for (int i = 0; i < 9; i++) {
			int huang=0;
			int lie=0;
			for (int j = 0; j < 9; j++) {
				 // huang sums row i and lie sums column i in the same pass.
				 huang+=gamedata[i*9+j];
				 lie+=gamedata[j*9+i];
				 // Fails if the cell's own digit appears elsewhere in its row, column or box.
				 for (int a : jisuanUsedData(i, j)) {
					 if(a==getShuzi(i, j)){
						 return false;
					 }
				 }
			}
			if(huang!=45||lie!=45){
				return false;
			}
		}
		return true;
	}
	//数据清空
	private void dataEmpty(int[] data){
		for (int i = 0; i < data.length; i++) {
			data[i]=0;
		}
	}
	//游戏数据初始化
	public void dataChushi(){
		//数据清空
		dataEmpty(gamedata);
		dataEmpty(numberOftimes);
		numberChecked=0;
		if(myview.jibie!=4){
			gamedata=fromDataString(datastr);
		}
		
		//判断数据中是否为空，为空则初始位置为false
		for (int i = 0; i < gamedata.length; i++) {
			if(gamedata[i]==0){
				gamedataStart[i]=false;
			}else {
				gamedataStart[i]=true;
			}
		}
		//读取以前进度数据
		if(myview.jibie!=4){
			if(datastrRead!=""){
				gamedata=fromDataString(datastrRead);
           }
		}
		//统计每个数据的个数
		for (int i = 0; i < gamedata.length; i++) {
			if(gamedata[i]!=0){
				// Counts player entries as well as givens, because the saved progress has already
				// replaced the puzzle digits.
				numberOftimes[gamedata[i]-1]++;
			}
		}
		//计算不能填的数
		getAllUsedData();
		//修改窗口标题文字
		if(myview.jibie==4){
			myview.mainActivity.setTitle("数独游戏--添加题目");
		}else {
			// Shows elapsed seconds as minutes and seconds, e.g. 125 gives 2分5 秒. The timer starts
			// only for status 未完成, which readData also uses as the default.
			myview.mainActivity.setTitle("数独游戏--已用时："+(myview.timeTotal/60)+"分"+(myview.timeTotal%60)+" 秒");
			if (zhuangTai.equals("未完成")) {
				myview.tc.start();
			}
			
				
		}
	}
	//保存题目数据
		public void saveTimu(int jibie){
			//用来统计题目的总数量
			//在保存游戏数据
			String dd=fromDataInt();
			String ji=myview.getJibieStr(jibie);
			Context ct=myview.getContext();
			// Each level has its own preferences file holding a running count under "total".
			SharedPreferences sp=ct.getSharedPreferences("timu"+jibie, Context.MODE_PRIVATE);
			int tinum=myview.readTimutotal(jibie);
			//题目总数应该为当前+1
			tinum++;
			SharedPreferences.Editor ep=sp.edit();
			ep.putInt("total", tinum);
			// Stores the new puzzle under the level label plus its number, e.g. with total 3 it
			// becomes label+"4".
			ep.putString(ji+tinum,dd);
			ep.commit();
			Toast.makeText(myview.getContext(), "保存成功!", Toast.LENGTH_SHORT).show();
		}
		//保存游戏数据
		public void saveData(int jibie,int guang,long timetotal){
			//保存游戏数据
			String dd=fromDataInt();
			String ji=myview.getJibieStr(jibie);
			Context ct=myview.getContext();
			SharedPreferences sp=ct.getSharedPreferences("okjilu", Context.MODE_PRIVATE);
			SharedPreferences.Editor ep=sp.edit();
			//存档
			ep.putString(ji+guang, dd);
			//游戏是否完成
			ep.putString(ji+guang+"zhuangtai", zhuangTai);
			//游戏的用时
			ep.putLong(ji+guang+"time", timetotal);
	        ep.commit();
	      }
		//读取游戏数据
		public void readData(int jibie,int guang){
			String ji=myview.getJibieStr(jibie);
			Context ct=myview.getContext();
			SharedPreferences sp=ct.getSharedPreferences("okjilu", Context.MODE_PRIVATE);
			zhuangTai=sp.getString(ji+guang+"zhuangtai", "未完成");
			datastrRead=sp.getString(ji+guang, "");
			myview.timeTotal=sp.getLong(ji+guang+"time", 0);
			// Keeps the loaded time so later elapsed time can be measured against it.
			myview.oldTimeTotal=myview.timeTotal;
			}
		}
