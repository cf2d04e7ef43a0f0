package com.elnetec.ted.cli.command.utils;

import com.elnetec.ted.cli.command.arguments.core.ICommandArguments;
import com.elnetec.ted.cli.command.arguments.impl.CommandArgumentsExecute;
import com.elnetec.ted.cli.command.arguments.impl.CommandArgumentsHelp;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentIllegalUsageException;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentInvalidException;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentMissingException;
import com.elnetec.ted.cli.command.exceptions.CommandInvalidException;
import com.elnetec.ted.cli.command.exceptions.CommandMissingException;
import com.elnetec.ted.cli.command.exceptions.ContextFileNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.equinox.app.IApplicationContext;

/**
 * Command Argument Parser
 *
 */
public class CommandArgumentParser {
	private static final String APPLICATION_ARGS = "application.args"; //$NON-NLS-1$
    private static final String ENV_ARGS = "ALL_ARGS"; //$NON-NLS-1$
    private static final String ARGUMENT_VALUE_SEPARATOR = ","; //$NON-NLS-1$
    private static final String ARGUMENT_HELP_KEY = "-help";     //$NON-NLS-1$
	private static final String ARGUMENT_COMMAND_KEY = "-cmd"; //$NON-NLS-1$
	private static final String ARGUMENT_COMMAND_VALUE_EXECUTE = "execute"; //$NON-NLS-1$
	
	/**
	 * Parses the command arguments depending on the order of priority (environment vs. command-line)
	 * 
	 * @param context The IApplicationContext containing the command arguments
	 * @return ICommandArguments The arguments object corresponding to the command
	 * @throws CommandMissingException if the required command is missing
     * @throws CommandArgumentInvalidException if an argument is invalid
     * @throws CommandArgumentIllegalUsageException if an argument is specified incorrectly
     * @throws CommandArgumentMissingException if a required argument is missing
     * @throws CommandInvalidException if an invalid command is specified
     * @throws ContextFileNotFoundException if a context file could not be found
	 */
	public static ICommandArguments parseArguments(IApplicationContext context) 
		throws CommandMissingException, CommandArgumentInvalidException, CommandArgumentIllegalUsageException, 
			CommandArgumentMissingException, CommandInvalidException, ContextFileNotFoundException
	{
		// Environment arguments take priority; the application arguments are read only when the
		// environment variable is unset, even if it is set to an empty string.
		String[] args = getEnvironmentArgs();
		if (args == null && context != null)
		{
			// Fall back to the application arguments when no environment arguments are set
			args = (String[])context.getArguments().get(APPLICATION_ARGS);
		}
		
		// Return arguments
		if (args != null && args.length != 0)
		{
			return readArguments(args);
		} else {
			// Reached both when no source supplied arguments and when the chosen source produced
			// an empty array, for example an environment value of only spaces.
			throw new CommandMissingException();
		}
	}
	
	/**
	 * Returns null only when the environment variable is absent, so the caller can tell "unset"
	 * from "set but empty".
	 */
	private static String[] getEnvironmentArgs()
	{
		String[] args = null;
		String envArgs = System.getenv(ENV_ARGS);
		if (envArgs != null)
		{
			List<String> argList = splitArguments(envArgs);
			args = argList.toArray(new String[argList.size()]);
		}
		return args;
	}

    /**
     * Parses the string of command-line arguments into a list of strings
     * 
     * @param argumentText The command-line arguments as a single string
     * @return List<String> The command-line arguments parsed so each argument is an item in the list
     */
    public static List<String> splitArguments(String argumentText)
    {
        List<String> argList = new ArrayList<String>();
        
        int currentPosition = 0;
        // The -1 check is defensive, because readArgument always returns a position at or past its
        // input; the loop ends once the position reaches the text length.
        while (currentPosition != -1 && currentPosition < argumentText.length())
        {
            currentPosition = skipSpaces(argumentText, currentPosition); 
            // Each pass consumes at least one character, or stops at the end of the text, so the
            // loop cannot spin: skipSpaces leaves the position on a non-space, which readArgument
            // then consumes.
            currentPosition = readArgument(argumentText, currentPosition, argList);
        }
        
        return argList;
    }
    
    /**
     * Advances the current parse position past the spaces, if any.
     * 
     * @param argumentText The command-line arguments
     * @param currentParsePosition The current position we've parsed the command-line arguments so far
     * @return int The position + number of spaces skipped
     */
    private static int skipSpaces(String argumentText, int currentParsePosition)
    {
        int parsePosition = currentParsePosition;
        
        while (parsePosition >= 0 && parsePosition < argumentText.length() 
                && argumentText.charAt(parsePosition) == ' ')
        {
            parsePosition++;
        }
        
        return parsePosition;
    }
    
    /**
     * This method reads the next argument, from the parse position on, and adds it to the list passed in. 
     * It returns the new parse position.
     * 
     * @param argumentText The command-line arguments
     * @param currentParsePosition The current position we've parsed the command-line arguments so far
     * @param argList The list where argument words are added to.
     * @return int The new parse position after updating the list passed in with the next word
     */
    private static int readArgument(String argumentText, int currentParsePosition, List<String> argList)
    {
        int currentPosition = currentParsePosition;
        int firstDoubleQuotePosition = 0;
        int currentEndPosition = 0;
        
        // for the current position read the data to the next space where the extracted 
        // word will be added to the list
        // starting from the current position, find the next space and read the text up till that space
        StringBuilder argument = new StringBuilder();
        // A space inside a quoted run does not end the argument, because the quoted run is
        // consumed as a whole; for example, a "b c"d yields the arguments a and bcd.
        while (currentPosition < argumentText.length() &&
                argumentText.charAt(currentPosition) != ' ')
        {
            // if we are at the beginning of a double quote, then continue reading until the next double quote
            if (argumentText.charAt(currentPosition) == '\"')
            {
				// store the current position which is the first quote position
                firstDoubleQuotePosition = currentPosition;
				
                // read till the second double quote position or end of string
                int nextDoubleQuotePosition = argumentText.indexOf('\"', currentPosition + 1);
                
                // for the current end position where data will be read, if the next quote position is not 
                // available then we make curEndPos as the end of length
                // else the end position is the location of the second double quote
                if (nextDoubleQuotePosition == -1 || nextDoubleQuotePosition + 1 > argumentText.length())
                {
                	currentEndPosition = argumentText.length();
                }
                else
                {
                	currentEndPosition = nextDoubleQuotePosition;
                }
                
                // increment the location of the end position because it's exclusive
                currentEndPosition++;
				
                if (currentEndPosition < argumentText.length())
                {
                	// With equal length and end, the other branch gives the same text, so only the
                	// end-of-text case reaches it.
                	argument.append(argumentText.substring(firstDoubleQuotePosition, currentEndPosition)); 
                }
                else
                {
                    // otherwise we reach end of data       
                	argument.append(argumentText.substring(firstDoubleQuotePosition));
                }
				
                currentPosition = currentEndPosition; 
            }
            else
            {
                // otherwise append the current character
                argument.append(argumentText.charAt(currentPosition));
                currentPosition++;
            }
        }
		
        String trimmedArgument = argument.toString().trim();
        if (trimmedArgument.length() != 0)            
        {
        	// Quotes are kept only while scanning so that spaces inside them stay together, and
        	// are then dropped from the stored argument.
        	trimmedArgument = trimmedArgument.replace("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$
            argList.add(trimmedArgument);
        }
		
        return currentPosition;
    }
    
	/**
	 * This method parses passed in arguments and return the corresponding ICommandArguments object
	 * 
	 * @param args The command arguments array
	 * @return ICommandArguments the arguments object corresponding the argument values
	 * @throws CommandArgumentInvalidException if an argument is invalid
	 * @throws CommandArgumentIllegalUsageException if an argument is specified incorrectly
	 * @throws CommandMissingException if no command is specified
	 * @throws CommandArgumentMissingException if a required argument is missing
	 * @throws CommandInvalidException if an invalid command is specified
	 * @throws ContextFileNotFoundException if a context file could not be found
	 */
	public static ICommandArguments readArguments(String[] args) throws CommandArgumentInvalidException, 
		CommandArgumentIllegalUsageException, CommandMissingException, CommandArgumentMissingException, 
		CommandInvalidException, ContextFileNotFoundException
	{
		// Splits the array into key-value pair map
		Map<String, List<String>> keyValuePairs = splitArgumentsToKeyValuePairs(args);
		// A key given with no value maps to an empty list, so "-cmd" alone is treated like a
		// missing command.
		List<String> argumentValueList = keyValuePairs.get(ARGUMENT_COMMAND_KEY);
		ICommandArguments commandArgs = null;
		
		if (argumentValueList == null || argumentValueList.isEmpty())
		{
		    // Help is honoured only when no command value is present; "-cmd execute -help" runs
		    // execute.
		    if (keyValuePairs.containsKey(ARGUMENT_HELP_KEY))
		    {
		        return new CommandArgumentsHelp();
		    }
		    else
		    {
		        throw new CommandMissingException();
		    }
		}
		else
		{
			String argumentValue = 
				CommandArgumentParser.getArgumentValue(new String[]{ARGUMENT_COMMAND_KEY}, keyValuePairs, true);			
			if (argumentValue.equalsIgnoreCase(ARGUMENT_COMMAND_VALUE_EXECUTE))
			{
				// The full map, including -cmd, is passed on to the command.
				commandArgs = new CommandArgumentsExecute(keyValuePairs);
			}
			else
			{
				throw new CommandInvalidException(argumentValue);
			}	
		}
		return commandArgs;
	}

	
	/**
	 * Splits command parameters to pairs of key-value.
	 * 
	 * @param args Command parameters
	 * @return Return a key-value map
	 * @throws CommandArgumentInvalidException if an argument is invalid
     * @throws CommandArgumentIllegalUsageException if an argument is specified incorrectly
	 */
	private static Map<String, List<String>> splitArgumentsToKeyValuePairs(String[] args) 
	    			throws CommandArgumentInvalidException, CommandArgumentIllegalUsageException
	{
		// This map stores arguments kay-values 
		Map<String, List<String>> params = new HashMap<String, List<String>>();
		
		// List of arguments options, element of params 
		List<String> options = null;
		
		for (int i = 0; i < args.length; i++)
		{
			String arg = args[i].trim(); 
			// Blank entries are skipped, so charAt(0) below always has a character.
			if (arg.isEmpty()) continue;
			
			// All double and single quotes are removed anywhere in the argument, not only at its
			// ends, so the quote stripping in splitArgumentToKeyValuePair never finds any.
			arg = arg.replace("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$
			arg = arg.replace("'", ""); //$NON-NLS-1$ //$NON-NLS-2$
			
			// If this is a named argument, then it starts with a - sign
			if (arg.charAt(0) == '-')
			{
			    // Check if argument name was specified
			    if (arg.length() < 2) 
			    {
			        throw new CommandArgumentInvalidException(arg);
			    }
			    
			    // Splits current arguments to key-value pair
			    String[] argParts = splitArgumentToKeyValuePair(arg);
				
				// We always save the arguments, no matter of if value is specified
				options = new ArrayList<String>();
				// A repeated key replaces the earlier list, so the last occurrence wins; later
				// bare values attach to this new list.
				params.put(argParts[0], options);
				
				// If an argument value is specified, then store it
				// Otherwise, the value must be specified in the next arg
				if (argParts.length > 1)
				{
				    options.add(argParts[1]);	
				}
			}
			else
			{
			    // This is not a named argument, so it must immediately follow a named argument
			    // and options variable must not be null
			    if (options == null) throw new CommandArgumentIllegalUsageException(arg);
                // Bare values keep adding to the most recent key, for example "-a 1 2" gives
                // a=[1,2] and "-a=1 2" gives a=[1,2].
                options.add(arg);
			}
		}
		
		return params;
	}
	
	
	/**
	 * Converts a command argument to a key-value pair, split at the first '=' or, if none, at the first space.
	 * @param argument Command argument 
	 * @return Return array with first element as key, and second element as value
	 */
	private static String[] splitArgumentToKeyValuePair(String argument) 
	{
	    // Trim argument. (Argument should start with -, because it has been checked in previous code)
	    String curArg = argument.trim();
	    if (curArg.startsWith("'") || curArg.startsWith("\""))  //$NON-NLS-1$  //$NON-NLS-2$
	    {
	        curArg = curArg.substring(1);
	    }
	    if (curArg.endsWith("'") || curArg.endsWith("\"")) //$NON-NLS-1$  //$NON-NLS-2$
        {
            curArg = curArg.substring(0, curArg.length() - 1);
        }
	    
	    // The split falls on the first '='; for "-k=a=b" the key is -k and the value is a=b, and
	    // for "-k=" the value is an empty string, which still counts as a value.
	    int posn = curArg.indexOf('=');
	    if (posn == -1)
	    {
	        // A space can only be present when the environment parser kept it inside quotes, such
	        // as "-k v" given as one argument.
	        posn = curArg.indexOf(' ');	        
	        if (posn == -1)
	        {
	            return new String[]{curArg.trim()};
	        }
	        return new String[]{curArg.substring(0, posn).trim(), curArg.substring(posn+1).trim()}; 
	    }
	    
	    return new String[]{curArg.substring(0, posn).trim(), curArg.substring(posn+1).trim()};
	}
	
	/**
	 * Returns the value for the argument. Only the first argument found in the specified order 
	 * is used.
	 * 
	 * @param argumentNames The argument names
	 * @param arguments The arguments key-value pair map
	 * @param isRequired Specifies if an argument value is required. An exception will be thrown if a value is 
	 * required and none is available.
	 * @return String The argument value
	 * @throws CommandArgumentMissingException if a required argument value is missing.
	 */
	public static String getArgumentValue(String[] argumentNames, Map<String, List<String>>arguments, boolean isRequired) throws CommandArgumentMissingException
	{
		List<String> argumentValues = null;
		String argumentValue = null;

		
		// The search stops at the first name with a map entry, even an empty one, so later alias
		// names are not tried after a key given with no value.
		for (int i = 0; i < argumentNames.length && argumentValues == null; i++)
		{
			argumentValues = arguments.get(argumentNames[i]);
			if (argumentValues != null && !argumentValues.isEmpty())
			{
				StringBuilder sb = new StringBuilder();
				for (String value : argumentValues)
				{
					sb.append(ARGUMENT_VALUE_SEPARATOR).append(value);
				}
				
				// This drops the leading separator; the values [a, b] become ",a,b" and then
				// "a,b".
				argumentValue = sb.substring(ARGUMENT_VALUE_SEPARATOR.length());
			}
		}
		
		if (isRequired && argumentValue == null)
		{
			// The first name is reported as the missing one, whichever aliases were tried.
			throw new CommandArgumentMissingException(argumentNames[0]);
		}
		
		return argumentValue;
	}
}
