package com.torrelin.eshop.pinnedheaderlistview;

import android.widget.SectionIndexer;

/**
 * Where the sections of a sorted list start: sections[i] holds counts[i] items, one after the
 * other.
 */
public class MySectionIndexer implements SectionIndexer
{
	private final String[] sections;
	private final int[] counts;
	private final int[] positions;

	public MySectionIndexer(String[] sections, int[] counts)
	{
		this.sections = sections;
		this.counts = counts;
		positions = new int[counts.length];
		int position = 0;
		for (int i = 0; i < counts.length; i++)
		{
			positions[i] = position;
			position += counts[i];
		}
	}

	@Override
	public Object[] getSections()
	{
		return sections;
	}

	/** The first position of the section, or -1 for no such section or one without items. */
	@Override
	public int getPositionForSection(int section)
	{
		if (section < 0 || section >= sections.length || counts[section] == 0)
		{
			return -1;
		}
		return positions[section];
	}

	/** The section the position is in, or -1. */
	@Override
	public int getSectionForPosition(int position)
	{
		for (int i = 0; i < sections.length; i++)
		{
			if (counts[i] > 0 && position >= positions[i] && position < positions[i] + counts[i])
			{
				return i;
			}
		}
		return -1;
	}
}
