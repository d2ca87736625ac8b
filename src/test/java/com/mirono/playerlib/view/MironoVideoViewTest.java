package com.mirono.playerlib.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class MironoVideoViewTest extends PlayerTestBase {

	@Test
	public void playsAList() {
		List<PlayItem> items = items(2, 60);
		view.playItems(items, 0);
		waitFor("onStartPlay 0 0 60000");
		System.out.println(calls);
		idleFor(3000);
		waitReal(1100);
		System.out.println(calls);
	}
}
