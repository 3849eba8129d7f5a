/*
 * Maps each asset type to a folder name, and getFolderPath appends the separator, as in effects/.
 */
package com.garnobex.enums;

import java.io.File;

public enum AssetTypeEnum
{
	EFFECT("effects"),
    EFFECT_ICON("effect_icons");

	private String folderName;

	private AssetTypeEnum(String name)
	{
		this.folderName = name;
	}

	public String getFolderPath()
	{
		return folderName + File.separator;
	}
}
