package com.elnetec.ted.cli.command.utils;

import com.elnetec.fileaid.common.api.assets.SpecificationType;
import com.elnetec.ted.cli.command.arguments.impl.SpecificationInfo;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentIllegalUsageException;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for command arguments
 */
public class CommandArgumentsUtil 
{

	private final static String SPEC_LIST_VALUE_SEPARATOR = " +"; //$NON-NLS-1$
	
	/**
	 * Takes a command-line specification type string and deduces the appropriate 
	 * SpecificationType
	 * 
	 * @param val a command-line specification type string
	 * @return the enum matching the string provided
	 */
	public static SpecificationType deriveSpecificationType(String val)
	{
		// Matching ignores case; an unknown value, or null, gives null, and callers must check for
		// it.
		SpecificationType specType = null;
		
		if (val != null)
		{
			switch (val.toUpperCase())
			{
			case "EXTRACT": //$NON-NLS-1$
				specType = SpecificationType.EXTRACT;
				break;
			// Note the user word CONVERT maps to CONVERTER.
			case "CONVERT": //$NON-NLS-1$
				specType = SpecificationType.CONVERTER;
				break;
			case "LOAD": //$NON-NLS-1$
				specType = SpecificationType.LOAD;
				break;
			case "COMPARE": //$NON-NLS-1$
				specType = SpecificationType.COMPARE;
				break;
			case "EXSUITE": //$NON-NLS-1$
				specType = SpecificationType.EXECUTION_SUITE;
				break;
			}	
		}
		
		return specType;
	}
	
	/**
	 * Parses a space-separated list of specification name and type pairs
	 * @return a SpecificationInfo list or null if none are present
	 */
	public static List<SpecificationInfo> parseSpecificationList(String val) throws CommandArgumentIllegalUsageException
	{
		if (val != null && !val.isEmpty())
		{
			// The list is split on runs of spaces after trimming, so no entry is empty.
			String[] valList = val.trim().split(SPEC_LIST_VALUE_SEPARATOR);
			// Entries alternate as name then type, for example "A extract B load" gives two pairs,
			// so an odd count cannot be paired.
			if (valList.length % 2 != 0)
			{
				throw new CommandArgumentIllegalUsageException("Odd number of specification name and type passed."); //$NON-NLS-1$
			}
			List<SpecificationInfo> specInfos = new ArrayList<SpecificationInfo>();
			for (int i = 0; i < valList.length; i+=2)
			{
				String name = valList[i];
				SpecificationType type = deriveSpecificationType(valList[i+1]);
				if (type == null)
				{
					throw new CommandArgumentIllegalUsageException("Incorrect specification type passed: " + valList[i+1] + "."); //$NON-NLS-1$ //$NON-NLS-2$
				}
				specInfos.add(new SpecificationInfo(name,type));
			}
			return specInfos;
		}
		// Null, not an empty list, for null or empty input.
		return null;
	}	
	
	
}
