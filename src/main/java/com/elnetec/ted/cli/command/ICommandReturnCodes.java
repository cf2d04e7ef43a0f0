package com.elnetec.ted.cli.command;

/*!
 * Return codes for CLI commands.
 */
public interface ICommandReturnCodes {

    /*!
     * Return code for a successful execution of a command.
     */
    public static final int RETURN_CODE_SUCCESS = 0;
    /*!
     * Return code when command is missing. 
     */
    public static final int RETURN_CODE_MISSING_COMMAND = 900;
    /*!
     * Return code when help is displayed. 
     */
    public static final int RETURN_CODE_HELP_DISPLAYED = 901;
    /*!
     * Return code when invalid command is encountered. 
     */
    public static final int RETURN_CODE_INVALID_COMMAND = 902;
    /*!
     * Return code when a command failed
     */
    public static final int RETURN_CODE_COMMAND_FAILED = 904;
    /*!
     * Return code when a command had some exception. 
     */
    public static final int RETURN_CODE_COMMAND_EXCEPTION = 905;
    /*!
     * Return code when an argument is missing in a command. 
     */
    public static final int RETURN_CODE_MISSING_ARGUMENT = 906;
    /*!
     * Return code when an argument is invalid for a command. 
     */
    public static final int RETURN_CODE_ARGUMENT_INVALID = 907;
    /*!
     * Return code when an invalid value is passed for an argument in a command. 
     */
    public static final int RETURN_CODE_ARGUMENT_ILLEGAL = 908;
    /*!
     * Returned when the user specified context file that is missing.
     */
    public static final int RETURN_CODE_MISSING_CONTEXT = 909;
    /*!
     * Returned when the execution of specification has failed. 
     */
    public static final int RETURN_CODE_EXECUTION_FAILED = 910;
    /*!
     * Returned when erroneous specifications is part of a series.
     */
    public static final int RETURN_CODE_PARTIAL_EXECUTION = 911;
}
