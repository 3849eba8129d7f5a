/*
 * Lists assets, each tied to an asset type, so that a path can be built and constants filtered by
 * type.
 */
package com.garnobex.enums;

import java.util.ArrayList;
import java.util.List;

public enum AssetEnum
{
	NONE();

	public String name;
	public AssetTypeEnum assetType;

	private AssetEnum()
	{
	}

	public String getPath()
	{
		return this.assetType.getFolderPath() + this.name;
	}

	/**
	 * Scans values() in declaration order and keeps each constant whose type matches the argument
	 * by reference.
	 */
	public static List<AssetEnum> getItems(AssetTypeEnum type)
	{
		List<AssetEnum> results = new ArrayList<AssetEnum>();

		for (AssetEnum item: values())
		{
			if (item.assetType == type)
			{
				results.add(item);
			}
		}

		return results;
	}
}
