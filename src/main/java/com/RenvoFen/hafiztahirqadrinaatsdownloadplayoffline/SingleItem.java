package com.RenvoFen.hafiztahirqadrinaatsdownloadplayoffline;

/**
 * One list row: icon resource, title and image url ("" when none).
 */
public class SingleItem {

	int icon;
	String title, image;

	public SingleItem(int icon, String title, String image) {
		this.icon = icon;
		this.title = title;
		this.image = image;
	}
}
