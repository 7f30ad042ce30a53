/*
 * Builds one customer type from an id constant. The switch sets, for each type, the draw offsets
 * for the body and the four moods, a patience and a tip factor, a gender flag, an optional
 * description and an atlas name prefix. After the switch, five regions are looked up by that
 * prefix plus a mood suffix, in the same index order as position. An id that matches no constant
 * only prints a message, and the lookups then run with a null prefix. Any region missing from the
 * atlas is reported on the console and stays null in draw.
 */
package com.doodlemobile.burger.objects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class People {
	/**
	 * Ids run consecutively from 0 to 10, and the constructor switches on these values.
	 */
	public static final int FEMALE_STAR = 0;
	public static final int MALE_FATER = FEMALE_STAR + 1;
	public static final int NORMAL_GIRL = MALE_FATER + 1;
	public static final int DOWAGER = NORMAL_GIRL + 1;
	public static final int OLD_LADY = DOWAGER + 1;
	public static final int BASKETBALL_PLAYER = OLD_LADY + 1;
	public static final int JAPANESE_GIRL = BASKETBALL_PLAYER + 1;
	public static final int JAPANESE_MAN = JAPANESE_GIRL + 1;
	public static final int TELEPHONE_GIRL = JAPANESE_MAN + 1;
	public static final int DWAYNEJOHNSON = TELEPHONE_GIRL + 1;
	public static final int BROWNHAIRGIRL = DWAYNEJOHNSON + 1;
	/**
	 * Not assigned anywhere in this class.
	 */
	public int level;
	
	/**
	 * Stays empty for FEMALE_STAR, DOWAGER, OLD_LADY, BASKETBALL_PLAYER and TELEPHONE_GIRL, which
	 * set no text.
	 */
	public String describe = "";
	
	/**
	 * Defaults to true and is set false only for MALE_FATER, BASKETBALL_PLAYER, JAPANESE_MAN and
	 * DWAYNEJOHNSON.
	 */
	public boolean gender = true;
	
	/**
	 * Each entry is the offset for the region at the same index of draw.
	 */
	public Vector2[] position = new Vector2[5]; //Vector2 here to fix player's position for garmane of each status
	//0=body 1=normal 2=impatient 3=angry 4=smile 
	
	public float patience;//the smaller, the more lessy to be impatient
	/**
	 * Set per type between 0.8 and 1.4, with 1 for the types that have no description.
	 */
	public float tip;
	public TextureRegion[] draw;
	
	public People(int id,TextureAtlas atlas){
		
		// The switch fills this with the region prefix; it remains null for an unknown id.
		String string = null;
		
		switch(id){
		case FEMALE_STAR:
			position[0]=new Vector2(32,0);
			position[1]=new Vector2(24,54);
			position[2]=new Vector2(24,54);
			position[3]=new Vector2(24,54);
			position[4]=new Vector2(25,49);
			
			patience=1f;
			tip=1f;
			 
			string="femalestar";
			break;
		case MALE_FATER: 
			position[0]=new Vector2(0,0);
			position[1]=new Vector2(22,38);
			position[2]=new Vector2(22,38);
			position[3]=new Vector2(20,38);
			position[4]=new Vector2(22,38);	
			
			patience=0.6f;
			tip=1.4f;
			gender=false;
			
			describe="School boy eats \n" +
				"more but hurries \n" +
				"to go home.";
			
			string="malefater";
			break;
		case NORMAL_GIRL:
			position[0]=new Vector2(58,3);
			position[1]=new Vector2(22,56);
			position[2]=new Vector2(22,56);
			position[3]=new Vector2(22,56);
			position[4]=new Vector2(22,56);
			
			patience=0.7f;
			tip=1.1f;
			
			describe="Rose comes to \n" +
					"spend more \n" +
					"with little time.";
			
			string="normalgirl";
			break;
		case DOWAGER:
			position[0]=new Vector2(21,0);
			position[1]=new Vector2(19,59);
			position[2]=new Vector2(19,59);
			position[3]=new Vector2(19,59);
			position[4]=new Vector2(19,59);
			
			patience=1f;
			tip=1f;
			
			string="dowager";
			break;
		case OLD_LADY:
			position[0]=new Vector2(65,10);
			position[1]=new Vector2(21,46);
			position[2]=new Vector2(24,45);
			position[3]=new Vector2(5,38);
			position[4]=new Vector2(21,43);
			
			patience=1f;
			tip=1f;
			
			string="oldlady";
			break;
		case BASKETBALL_PLAYER:
			position[0]=new Vector2(42,0);
			position[1]=new Vector2(16,53);			
			position[2]=new Vector2(16,53);
			position[3]=new Vector2(16,53);
			position[4]=new Vector2(16,53);
			
			patience=1f;
			tip=1f;
			
			gender=false;
			
			string="basketballplayer";
			break;
		case JAPANESE_GIRL:
			position[0]=new Vector2(53,0);
			position[1]=new Vector2(31,51);
			position[2]=new Vector2(31,50);
			position[3]=new Vector2(29.5f,51);
			position[4]=new Vector2(31,50);
			
			patience=0.6f;
			tip=1.4f;
			
			describe="Cute lady wants \n" +
					"faster service with \n" +
					"more money.";
			
			string="japanesegirl";
			
			break;
		case JAPANESE_MAN:
			position[0]=new Vector2(59,0);
			position[1]=new Vector2(43,43);
			position[2]=new Vector2(43,43);
			position[3]=new Vector2(43,43);
			position[4]=new Vector2(43,43);
			
			patience=1.2f;
			tip=0.8f;
			
			describe="Honest man John \n" +
					"pays little with \n" +
					"enough time.";
			
			gender=false;
			
			string="japaneseman";
			break;
		case TELEPHONE_GIRL:
			position[0]=new Vector2(32,0);
			position[1]=new Vector2(29,47);			
			position[2]=new Vector2(29,47);
			position[3]=new Vector2(29,47);
			position[4]=new Vector2(29,47);
			
			patience=1f;
			tip=1f;
			
			string="telephonegirl";
			break;
		case DWAYNEJOHNSON:
			position[0]=new Vector2(25,0);
			position[1]=new Vector2(32,58);
			position[2]=new Vector2(32,58);
			position[3]=new Vector2(32,58);
			position[4]=new Vector2(32,58);
			
			patience=1f;
			tip=1.2f;
			
			describe="Here comes the \n" +
					"generous super \n" +
					"star Dwayne!";
			
			gender=false;
			
			string="dwaynejohnson";
			break;
		case BROWNHAIRGIRL:
			position[0]=new Vector2(16,0);
			position[1]=new Vector2(24,69);
			position[2]=new Vector2(24,69);
			position[3]=new Vector2(24,69);
			position[4]=new Vector2(24,69);
			
			patience=0.8f;
			tip=1.2f;
			

			describe="Pretty lady has \n" +
					"enough money, \n" +
					"but easy to annoy.";
			
			string="brownhairgirl";
			break;
		default:
			System.out.println("ERROR PEOPLE ID: "+id);
		break;
		}
		
		// The names are prefix plus suffix, e.g. OLD_LADY looks up "oldlady_angry" for index 3.
		draw=new TextureRegion[5];
		draw[0]=atlas.findRegion(string+"_body");
		draw[1]=atlas.findRegion(string+"_normal");
		draw[2]=atlas.findRegion(string+"_impatient");
		draw[3]=atlas.findRegion(string+"_angry");
		draw[4]=atlas.findRegion(string+"_smile");
		
		// A missing region is only logged, so callers may still find null entries in draw.
		for(int i=0;i<5;i++)
			if(draw[i]==null) System.out.println(string+" region "+i+" can't find ");
	}
}
