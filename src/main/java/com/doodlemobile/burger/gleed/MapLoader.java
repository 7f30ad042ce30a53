/*
 * Loads a level's map layout once, in the constructor, from the internal XML file
 * map/<name>_new_noclouds.xml and exposes the result through public fields. The first XML layer
 * supplies two background regions from the map atlas. The second supplies the level's item regions
 * from the common atlas, each paired with a position at the same index in levelPositions. Both
 * atlases in Assets are read during construction, so they must be loaded first.
 */
package com.doodlemobile.burger.gleed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.doodlemobile.burger.assets.Assets;

public class MapLoader {
	/**
	 * Parallel to levelPositions: entry i of each list describes the same XML item, in document
	 * order.
	 */
	public Array<TextureRegion> levelTextures;
	public TextureRegion background_left,background_right;
	public Array<Vector2> levelPositions;
	public MapLoader(String gleedFile) {
		try {
			XmlReader reader = new XmlReader();
			levelTextures = new Array<TextureRegion>();
			levelPositions = new Array<Vector2>();
			Element root = reader.parse(Gdx.files.internal("map/"+gleedFile+"_new_noclouds.xml"));
			Element layers = root.getChildByName("Layers");
			Array<Element> childrenLayers = layers.getChildrenByName("Layer");
			// Only the first two items of the first layer are read, as left and right background;
			// any further items there are ignored.
			Array<Element> itemLayer = childrenLayers.get(0).getChildByName("Items").getChildrenByName("Item");
			String texture_1 = itemLayer.get(0).getChildByName("asset_name").getText();
			// Asset names are backslash-separated paths, and only the part after the last
			// backslash is the atlas key; with no backslash, lastIndexOf gives -1, so the whole
			// name is used.
			background_left = Assets.mapAtlas.findRegion(texture_1.substring(texture_1.lastIndexOf("\\")+1,texture_1.length()));
			String texture_2 = itemLayer.get(1).getChildByName("asset_name").getText();
			background_right = Assets.mapAtlas.findRegion(texture_2.substring(texture_2.lastIndexOf("\\")+1,texture_2.length()));
			
			Array<Element> children =  childrenLayers.get(1).getChildByName("Items").getChildrenByName("Item");
			for (int i =0 ;i<children.size;i++) {
				Element child = children.get(i);
				String textureName = child.getChildByName("asset_name").getText();
				// The region is added even when the atlas has no such name (findRegion then
				// returns null), which keeps indices aligned with the positions.
				TextureRegion region =  Assets.commAtlas.findRegion(textureName.substring(textureName.lastIndexOf("\\")+1, textureName.length()));
				levelTextures.add(region);
				
				Vector2 position = new Vector2();
				Element localpos = child.getChildByName("Position");
				Element localOrig = child.getChildByName("Origin");
				
				float x = Float.parseFloat(localpos.getChildByName("X").getText());
				float originx = Float.parseFloat(localOrig.getChildByName("X").getText());
				position.x = x - originx;
				
				// Y is negated before the origin is subtracted, flipping the file's axis; e.g.
				// Position (100, 50) with Origin (20, 10) gives (80, -60).
				float y = -Float.parseFloat(localpos.getChildByName("Y").getText());
				float originy = Float.parseFloat(localOrig.getChildByName("Y").getText());
				position.y = y - originy;
				
				levelPositions.add(position);
			}
		} catch (Exception e) {
			// Any failure, including a missing element, ends loading early; the constructor still
			// returns, with the lists holding only the items read so far and unset fields left
			// null.
			System.out.println(e.getLocalizedMessage());
		}
	}
}
