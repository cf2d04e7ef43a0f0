package com.elnetec.ted.cli.command.utils;

import com.elnetec.fileaid.common.api.exceptions.FileAidException;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides utility methods for determining the file or the folder path of the plugin
 *
 */
public class PathUtil 
{
    /**
     * The regex matches from the first whole "plugins" segment, with either slash, to the end, so
     * find() locates the earliest occurrence.
     */
    private final static String REGEX_EXPLUGINS_DIR_MATCHER = "(?<![^\\\\/])plugins[\\\\/].*"; //$NON-NLS-1$
    private static final Pattern REGEX_EXPLUGINS_DIR_MATCHER_PATTERN = Pattern.compile(REGEX_EXPLUGINS_DIR_MATCHER);
    /**
     * This caches the result after the first success; the code does not synchronize, and the cache
     * stays null when no plugins folder is found, so the lookup repeats on every call.
     */
    private static String enterpriseDataPath;
    
    /**
     * Builds the Enterprise Data Folder Path based on the path of the executing jar
     * 
     * @return  The EnterpriseData folder path
     * @throws FileAidException if the reading the path fails
     */
    public static String getEntepriseDataFolderPath() throws FileAidException 
    {
    	if (enterpriseDataPath == null)
        {
	    	String path = PathUtil.class.getProtectionDomain().getCodeSource().getLocation().toString();
	    	
	    	// Avoid URISyntaxException by encoding spaces and 
	    	// other special characters before applying Paths.get(URI) below.
	    	URI uri = null;
	    	try {
	    		// Paths.get(URI) needs a syntactically valid URI, and code-source locations may
	    		// contain spaces or brackets.
	    		uri = new URI(URIUtil.encodeSpecialCharacters(path));
			} 
	    	catch (URISyntaxException e) 
	    	{
				throw new FileAidException(e.getMessage());
			}
	    	// Path of the code source (jar location)
	    	String uriPath = Paths.get(uri).toString();
	        
	    	// Find the first "plugins" folder in the path
	    	Matcher exPluginsFolderMatcher = REGEX_EXPLUGINS_DIR_MATCHER_PATTERN.matcher(uriPath);
	    	if (exPluginsFolderMatcher.find()) 
	    	{
	    		// Yes we've found and extracted the path up to plugins folder.
	    		StringBuilder pluginsDir = new StringBuilder();
				pluginsDir.append(uriPath.substring(0, exPluginsFolderMatcher.start()));
	    	    // The text up to the match keeps its trailing separator, so for
	    	    // /opt/app/plugins/x.jar the result is /opt/app/EnterpriseData.
	    	    enterpriseDataPath = pluginsDir.append("EnterpriseData").toString(); //$NON-NLS-1$
	    	}
        }
    	
    	// The result is null when the path has no plugins folder.
    	return enterpriseDataPath;
    }

}
