/*
 * Holds num Food pieces and a cursor, makeIndex, for the next piece to make; getCurrentPiece
 * returns null once the cursor reaches num.
 */
package com.doodlemobile.burger.objects;

public class Sushi {
	public int num;
	public int makeIndex = 0;
	public Food[] sushi;
	
	public Sushi(int num){
		this.num=num;
		sushi=new Food[num];
	}
	
	public boolean finishMaking(){
		return num==makeIndex;
	}
	
	public Food getCurrentPiece(){
		if(makeIndex<num)
		return sushi[makeIndex];
		else return null;
	}
	
	public void makeInit(){makeIndex=0;}
}
