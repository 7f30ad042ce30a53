/*
 * A WidgetGroup subclass that adds nothing to WidgetGroup.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class ScollGroup extends WidgetGroup {

	public ScollGroup() {
		super();

	}
}
