/*
 * Fetches three named regions from Assets.commAtlas at construction, so Assets.get() must already
 * have filled commAtlas or the lookups fail.
 */
package com.doodlemobile.burger.assets;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AccountAssets {
	public TextureRegion
	background,
	book,
	next,
	newrecord;
	
	public AccountAssets(){
		loadAccount();
	}

	private void loadAccount(){
		newrecord = Assets.commAtlas.findRegion("burger-UI-jiesuan-newrecord");
		book = Assets.commAtlas.findRegion("burger-UI-account_book");
		next = Assets.commAtlas.findRegion("burger-UI-jiesuan-next");
	}
}
