package com.ralviria.foldergallery;

/**
 * One made video in the My Videos grid: its title, content URI and file path.
 */
public class CreatedGridviewItem {

	public String video_name;
	public String video_uri;
	public String video_original_path;

	public CreatedGridviewItem(String name, String uri, String path) {
		video_name = name;
		video_uri = uri;
		video_original_path = path;
	}
}
