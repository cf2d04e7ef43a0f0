/*
 * Turns the parsed command-line map for the execute command into typed settings, filling each
 * setting that the command line leaves null or empty from an execution context file when one is
 * named. The constructor does all the work in a fixed order: it reads the context name, loads the
 * context, reads each option with a fallback to the context through useContext, applies defaults,
 * then runs validateArguments. Any CommandArgumentMissingException raised along the way marks the
 * object as a help request, attaches the object to the exception and rethrows it. The getters only
 * return what the constructor stored.
 */
package com.elnetec.ted.cli.command.arguments.impl;

import com.elnetec.fileaid.common.api.assets.SpecificationType;
import com.elnetec.ted.cli.command.Command;
import com.elnetec.ted.cli.command.arguments.core.ICommandArgumentsExecute;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentIllegalUsageException;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentMissingException;
import com.elnetec.ted.cli.command.exceptions.ContextFileNotFoundException;
import com.elnetec.ted.cli.command.utils.CommandArgumentParser;
import com.elnetec.ted.cli.command.utils.CommandArgumentsUtil;

import java.util.List;
import java.util.Map;

/**
 * Execution command argument metadata container
 * 
 */
public class CommandArgumentsExecute extends BaseCommandArguments implements ICommandArgumentsExecute
{
	/**
	 * Timeout used when neither the command line nor the context supplies one.
	 */
	private static int EXECUTION_TIMEOUT_DEFAULT_IN_SECONDS = 20;

	private String repository;
	private String resultsRepository;
	private String specification;
	private SpecificationType specificationType;
	/**
	 * Filled from the specification list option; when it is null, the single specification and its
	 * type are used instead.
	 */
	private List<SpecificationInfo> specificationInfoList;
	private boolean exitOnFailure;
	private int executionTimeout;
	private String executionContext;
	private String commManager;
	private String commManagerPort;
	private String cesUri;
	private Boolean useCloud;
	private String cesCustNo;
	private String cesSiteId;
	private String executionServer;
	private String executionServerPort;
	private String hciUserId;
	private String hciPassword;
	private String hciCertificate;
	private String hciCertificateAlias;
	private String hciKeystore;
	private String hciKeystorePassword;
	private String executionHost;
	private String executionHostPort;
	private String ccsid;
	private String jclJobcard1;
	private String jclJobcard2;
	private String jclJobcard3;
	private String jclJobcard4;
	private String jclJobcard5;
	private String datasetHlq;
	private String tempDatasetPrefix;
	private String tempDatasetSuffix;
	private String fadebug;
	private String faexpath;
	private String faipaddr;
	private String fajopts;
	private String fajpath;

	/**
	 * Loaded context. It stays null when no context name is given, which makes every useContext
	 * call return false so that only command-line values are used.
	 */
	private ExecutionContextProperties ctx;

	public CommandArgumentsExecute(Map<String, List<String>> arguments) throws CommandArgumentMissingException,
			CommandArgumentIllegalUsageException, ContextFileNotFoundException
	{
		super(arguments);

		// When "-help" is present nothing is parsed, so every field keeps its Java default:
		// strings null, useCloud null, exitOnFailure false and executionTimeout 0.
		if (!isHelpRequest())
		{
			try
			{
				// The context name must be read and loaded before any other option, because every
				// fallback below reads ctx.
				this.executionContext = CommandArgumentParser.getArgumentValue(ARGUMENT_EXECUTION_CONTEXT_KEYS, arguments, false);
				// Loading can throw ContextFileNotFoundException. That exception leaves the
				// constructor without raising the help flag, unlike
				// CommandArgumentMissingException.
				loadExecutionContext();

				// This is the only lookup here that passes true as the third argument; every other
				// option is read with false.
				this.repository = CommandArgumentParser.getArgumentValue(ARGUMENT_REPOSITORY_KEYS, arguments, true);
				this.resultsRepository = CommandArgumentParser.getArgumentValue(ARGUMENT_RESULTS_REPOSITORY_KEYS, arguments, false);

				String exitOnFailureString = CommandArgumentParser.getArgumentValue(ARGUMENT_EXIT_ON_FAILURE_KEYS, arguments, false);
				// An absent or empty value means true; otherwise Boolean.parseBoolean applies, so
				// "TRUE" gives true while "yes" or "1" gives false.
				this.exitOnFailure = (isDefined(exitOnFailureString)) ? Boolean.parseBoolean(exitOnFailureString)
						: true;

				String specList = CommandArgumentParser.getArgumentValue(ARGUMENT_SPECIFICATION_LIST_KEYS, arguments, false);
				this.specificationInfoList = CommandArgumentsUtil.parseSpecificationList(specList);

				// A null list result switches to the single-specification form, read from its own
				// options. validateArguments follows the same split and requires both the
				// specification and its type only in this case.
				if (this.specificationInfoList == null)
				{
					// The type text is converted by deriveSpecificationType; a null result there
					// is later reported by validation as a missing type.
					this.specification = CommandArgumentParser.getArgumentValue(ARGUMENT_SPECIFICATION_KEYS, arguments, false);
					this.specificationType = CommandArgumentsUtil.deriveSpecificationType(CommandArgumentParser.getArgumentValue(
							ARGUMENT_SPECIFICATION_TYPE_KEYS, arguments, false));

				}

				// Mainframe Connection data
				this.hciUserId = CommandArgumentParser.getArgumentValue(ARGUMENT_HCI_USER_ID_KEYS, arguments, false);
				// The user id and password come from the command line only; no context fallback is
				// applied to them.
				this.hciPassword = CommandArgumentParser.getArgumentValue(ARGUMENT_HCI_PASSWORD_KEYS, arguments, false);

				// CES parameters
				this.cesUri = CommandArgumentParser.getArgumentValue(ARGUMENT_CES_URI_KEYS, arguments, false);

				// The CES decision is made once, from cesUri alone. When the URI is not given and
				// a context is loaded, the cloud flag, site id and customer number also come from
				// the context, and any command-line values for them are ignored.
				boolean useCESInContext = useContext(cesUri);
				this.cesUri = (useCESInContext) ? ctx.getCesUri() : cesUri;
				// Boolean.valueOf yields true only for "true" in any letter case, and false for
				// null or anything else, so useCloud is never null after this line.
				this.useCloud = Boolean.valueOf((useCESInContext) ? ctx.getUseCloud()
						: CommandArgumentParser.getArgumentValue(ARGUMENT_USE_CLOUD_CES_KEYS, arguments, false));
				// Site id and customer number are read only for cloud use; otherwise they stay
				// null and validation does not ask for them.
				if (this.useCloud)
				{
					this.cesSiteId = (useCESInContext) ? ctx.getCesSiteId() : CommandArgumentParser.getArgumentValue(
							ARGUMENT_CES_SITE_ID_KEYS, arguments, false);
					this.cesCustNo = (useCESInContext) ? ctx.getCesCustomerNo() : CommandArgumentParser.getArgumentValue(
							ARGUMENT_CES_CUSTOMER_NUMBER_KEYS, arguments, false);					
				}

				//resolve environment values
				
				this.commManager = CommandArgumentParser.getArgumentValue(ARGUMENT_COMM_MANAGER_KEYS, arguments, false);
				// Each setting from here on follows the same two-step pattern: a non-empty
				// command-line value wins, otherwise the context value is taken. For example,
				// omitting the comm manager with a context loaded gives ctx.getCommMgr(), while
				// passing a host name keeps that name even if the context holds another one.
				this.commManager = (useContext(commManager)) ? ctx.getCommMgr() : commManager;

				this.commManagerPort = CommandArgumentParser.getArgumentValue(ARGUMENT_COMM_MANAGER_PORT_KEYS, arguments, false);
				this.commManagerPort = (useContext(commManagerPort)) ? ctx.getCommMgrPort() : commManagerPort;

				this.executionServer = CommandArgumentParser.getArgumentValue(ARGUMENT_EXECUTION_SERVER_KEYS, arguments, false);
				this.executionServer = (useContext(executionServer)) ? ctx.getExecutionServer() : executionServer;

				this.executionServerPort = CommandArgumentParser.getArgumentValue(ARGUMENT_EXECUTION_SERVER_PORT_KEYS, arguments, false);
				this.executionServerPort = (useContext(executionServerPort)) ? ctx.getExecutionServerPort()
						: executionServerPort;

				this.executionHost = CommandArgumentParser.getArgumentValue(ARGUMENT_EXECUTION_HOST_KEYS, arguments, false);
				this.executionHost = (useContext(executionHost)) ? ctx.getExecutionHost() : executionHost;

				this.executionHostPort = CommandArgumentParser.getArgumentValue(ARGUMENT_EXECUTION_HOST_PORT_KEYS, arguments, false);
				this.executionHostPort = (useContext(executionHostPort)) ? ctx.getExecutionHostPort() : executionHostPort;

				// Line breaks are removed from the certificate value.
				this.hciCertificate = CommandArgumentParser.getArgumentValue(ARGUMENT_HCI_CERTIFICATE_KEYS, arguments, false);
				this.hciCertificate = (useContext(hciCertificate)) ? ctx.getHCIConnectionCertificate() : hciCertificate;
				// Both sources can yield null, so the stripping is skipped in that case. Removing
				// "\n" and "\r" separately also clears "\r\n" pairs.
				if (hciCertificate != null)
				{
					hciCertificate = hciCertificate.replaceAll("\\n", "");
					hciCertificate = hciCertificate.replaceAll("\\r", "");
				}

				this.hciKeystore = CommandArgumentParser.getArgumentValue(ARGUMENT_HCI_KEYSTORE_KEYS, arguments, false);
				this.hciKeystore = (useContext(hciKeystore)) ? ctx.getHCIConnectionKeystore() : hciKeystore;

				this.hciKeystorePassword = CommandArgumentParser.getArgumentValue(ARGUMENT_HCI_KEYSTORE_PASSWORD_KEYS, arguments, false);
				this.hciKeystorePassword = (useContext(hciKeystorePassword)) ? ctx.getHCIConnectionKeystorePassword()
						: hciKeystorePassword;

				this.hciCertificateAlias = CommandArgumentParser.getArgumentValue(ARGUMENT_HCI_CERTIFICATE_ALIAS_KEYS, arguments, false);
				this.hciCertificateAlias = (useContext(hciCertificateAlias)) ? ctx.getHCIConnectionCertificateAlias()
						: hciCertificateAlias;

				this.ccsid = CommandArgumentParser.getArgumentValue(ARGUMENT_CCSID_KEYS, arguments, false);
				this.ccsid = (useContext(ccsid)) ? ctx.getCCSID() : ccsid;

				// Jobcard Data
				this.jclJobcard1 = CommandArgumentParser.getArgumentValue(ARGUMENT_JCL_JOBCARD1_KEYS, arguments, false);
				this.jclJobcard1 = (useContext(jclJobcard1)) ? ctx.getJclJobcardLine1() : jclJobcard1;

				this.jclJobcard2 = CommandArgumentParser.getArgumentValue(ARGUMENT_JCL_JOBCARD2_KEYS, arguments, false);
				this.jclJobcard2 = (useContext(jclJobcard2)) ? ctx.getJclJobcardLine2() : jclJobcard2;

				this.jclJobcard3 = CommandArgumentParser.getArgumentValue(ARGUMENT_JCL_JOBCARD3_KEYS, arguments, false);
				this.jclJobcard3 = (useContext(jclJobcard3)) ? ctx.getJclJobcardLine3() : jclJobcard3;

				this.jclJobcard4 = CommandArgumentParser.getArgumentValue(ARGUMENT_JCL_JOBCARD4_KEYS, arguments, false);
				this.jclJobcard4 = (useContext(jclJobcard4)) ? ctx.getJclJobcardLine4() : jclJobcard4;

				this.jclJobcard5 = CommandArgumentParser.getArgumentValue(ARGUMENT_JCL_JOBCARD5_KEYS, arguments, false);
				this.jclJobcard5 = (useContext(jclJobcard5)) ? ctx.getJclJobcardLine5() : jclJobcard5;

				// Terminal / Datasets
				this.datasetHlq = CommandArgumentParser.getArgumentValue(ARGUMENT_DATASET_HLQ_KEYS, arguments, false);
				this.datasetHlq = (useContext(datasetHlq)) ? ctx.getDatasetHLQ() : datasetHlq;

				this.tempDatasetSuffix = CommandArgumentParser.getArgumentValue(ARGUMENT_TEMP_DATASET_SUFFIX_KEYS, arguments, false);
				this.tempDatasetSuffix = (useContext(tempDatasetSuffix)) ? ctx.getTempDatasetSuffix() : tempDatasetSuffix;

				this.tempDatasetPrefix = CommandArgumentParser.getArgumentValue(ARGUMENT_TEMP_DATASET_PREFIX_KEYS, arguments, false);
				this.tempDatasetPrefix = (useContext(tempDatasetPrefix)) ? ctx.getTempDatasetPrefix()
						: tempDatasetPrefix;

				// FA Job Properties
				this.fadebug = CommandArgumentParser.getArgumentValue(ARGUMENT_FADEBUG_KEYS, arguments, false);
				this.fadebug = (useContext(fadebug)) ? ctx.getFADEBUG() : fadebug;

				this.faexpath = CommandArgumentParser.getArgumentValue(ARGUMENT_FAEXPATH_KEYS, arguments, false);
				this.faexpath = (useContext(faexpath)) ? ctx.getFAEXPATH() : faexpath;

				this.faipaddr = CommandArgumentParser.getArgumentValue(ARGUMENT_FAIPADDR_KEYS, arguments, false);
				this.faipaddr = (useContext(faipaddr)) ? ctx.getFAIPADDR() : faipaddr;

				this.fajopts = CommandArgumentParser.getArgumentValue(ARGUMENT_FAJOPTS_KEYS, arguments, false);
				this.fajopts = (useContext(fajopts)) ? ctx.getFAJOPTS() : fajopts;

				this.fajpath = CommandArgumentParser.getArgumentValue(ARGUMENT_FAJPATH_KEYS, arguments, false);
				this.fajpath = (useContext(fajpath)) ? ctx.getFAJPATH() : fajpath;

				String timeOutString = CommandArgumentParser.getArgumentValue(ARGUMENT_EXECUTION_TIMEOUT_KEYS, arguments, false);
				// The timeout is resolved as a string first, so that an empty command-line value
				// still falls back to the context.
				timeOutString = (useContext(timeOutString)) ? ctx.getExecutionTimeout() : timeOutString;
				// Example: "45" gives 45, and no value anywhere gives 20. A non-numeric string
				// makes Integer.parseInt throw NumberFormatException, which the handler below does
				// not catch.
				this.executionTimeout = (isDefined(timeOutString)) ? Integer.parseInt(timeOutString)
						: EXECUTION_TIMEOUT_DEFAULT_IN_SECONDS;

				// validate arguments
				validateArguments();
			}
			catch (CommandArgumentMissingException e)
			{
				// Signal help request and re-throw original exception
				setHelpRequest(true);
				// Attaching this object, with its help flag now raised, gives whoever handles the
				// exception the command whose required argument was missing. This covers
				// exceptions from the parser lookups, from loading the context, and from
				// validateArguments, which runs after all values are resolved.
				e.setCommandArguments(this);
				throw e;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.elnetec.ted.cli.command.arguments.core.ICommandArguments#getCommand()
	 */
	@Override
	public Command getCommand()
	{
		return Command.EXECUTE;
	}

	@Override
	public String getRepository()
	{
		return this.repository;
	}

	@Override
	public String getSpecification()
	{
		return this.specification;
	}

	@Override
	public SpecificationType getSpecificationType()
	{
		return this.specificationType;
	}
	
	@Override
	public List<SpecificationInfo> getSpecificationList()
	{
		// Null when the single-specification form was used, in which case getSpecification and
		// getSpecificationType hold the values.
		return this.specificationInfoList;
	}

	@Override
	public String getResultsRepository()
	{
		return this.resultsRepository;
	}

	@Override
	public String getExecutionContext()
	{
		return this.executionContext;
	}

	@Override
	public String getCommMgr()
	{
		return this.commManager;
	}

	@Override
	public String getCommMgrPort()
	{
		return this.commManagerPort;
	}

	@Override
	public String getExecutionHost()
	{
		return this.executionHost;
	}

	@Override
	public String getExecutionHostPort()
	{
		return this.executionHostPort;
	}

	@Override
	public String getHciUserId()
	{
		return this.hciUserId;
	}

	@Override
	public String getHciPassword()
	{
		return this.hciPassword;
	}

	@Override
	public String getHciCertificate()
	{
		return this.hciCertificate;
	}

	@Override
	public String getHciCertificateAlias()
	{
		return this.hciCertificateAlias;
	}

	@Override
	public String getHciKeystore()
	{
		return this.hciKeystore;
	}

	@Override
	public String getHciKeystorePassword()
	{
		return this.hciKeystorePassword;
	}

	@Override
	public String getCCSID()
	{
		return this.ccsid;
	}

	@Override
	public String getExecutionServer()
	{
		return this.executionServer;
	}

	@Override
	public String getExecutionServerPort()
	{
		return this.executionServerPort;
	}

	@Override
	public String getCesUri()
	{
		return this.cesUri;
	}

	@Override
	public Boolean getUseCloud()
	{
		// Never null once parsing has finished; null when the object was built for a help request.
		return this.useCloud;
	}

	@Override
	public String getCesCustomerNo()
	{
		// Null unless cloud use is on.
		return this.cesCustNo;
	}

	@Override
	public String getCesSiteId()
	{
		return this.cesSiteId;
	}

	@Override
	public String getJclJobcardLine1()
	{
		return this.jclJobcard1;
	}

	@Override
	public String getJclJobcardLine2()
	{
		return this.jclJobcard2;
	}

	@Override
	public String getJclJobcardLine3()
	{
		return this.jclJobcard3;
	}

	@Override
	public String getJclJobcardLine4()
	{
		return this.jclJobcard4;
	}

	@Override
	public String getJclJobcardLine5()
	{
		return this.jclJobcard5;
	}

	@Override
	public String getDatasetHLQ()
	{
		return this.datasetHlq;
	}

	@Override
	public String getTempDatasetPrefix()
	{
		return this.tempDatasetPrefix;
	}

	@Override
	public String getTempDatasetSuffix()
	{
		return this.tempDatasetSuffix;
	}

	@Override
	public String getFADEBUG()
	{
		return this.fadebug;
	}

	@Override
	public String getFAEXPATH()
	{
		return this.faexpath;
	}

	@Override
	public String getFAIPADDR()
	{
		return this.faipaddr;
	}

	@Override
	public String getFAJOPTS()
	{
		return this.fajopts;
	}

	@Override
	public String getFAJPATH()
	{
		return this.fajpath;
	}

	@Override
	public boolean isExitOnFailure()
	{
		return this.exitOnFailure;
	}

	@Override
	public int getExecutionTimeOut()
	{
		// Zero when the object was built for a help request, since parsing was skipped.
		return this.executionTimeout;
	}

	/**
	 * Checks if the provided string is defined, in other words it check if the
	 * string is not <code>null</code> or empty
	 * 
	 * @param value
	 *            the string to check
	 * @return <code>true</code> if the string is not null or not empty
	 *         otherwise, returns <code>false</code>
	 */
	private boolean isDefined(String value)
	{
		// Only null and isEmpty are checked, so a whitespace-only value such as " " counts as
		// defined and blocks the context fallback.
		if (value == null || value.isEmpty())
			return false;

		return true;
	}

	/**
	 * Loads the execution context in memory
	 * 
	 * @throws CommandArgumentMissingException
	 * @throws ContextFileNotFoundException
	 */
	private void loadExecutionContext() throws CommandArgumentMissingException, ContextFileNotFoundException
	{
		// An absent or empty name leaves ctx null. The two declared exceptions can come only from
		// the ExecutionContextProperties constructor.
		if (executionContext != null && !executionContext.isEmpty())
		{
			ctx = new ExecutionContextProperties(this.executionContext);
		}
	}

	/**
	 * Checks if the is an execution profile available to use
	 * 
	 * @return a boolean indicating if the execution profile is available
	 */
	private boolean isContextAvailable()
	{
		if (ctx != null)
			return true;
		return false;
	}

	/**
	 * Check in a context should be used
	 * 
	 * @param value
	 *            the value to be used for the command argument
	 * @return a boolean indicating if the context should be used
	 */
	private boolean useContext(String value)
	{
		// Value "x" gives false; null or "" with a context loaded gives true; any value with no
		// context gives false, so the possibly null command-line value is kept.
		if (!isDefined(value) && isContextAvailable())
			return true;
		return false;
	}

	/**
	 * Validates that required arguments have be defaulted or defined by the
	 * user
	 * 
	 * @throws CommandArgumentMissingException
	 */
	private void validateArguments() throws CommandArgumentMissingException
	{
		// Checks run in this order and stop at the first failure, so the reported option is the
		// first missing one in this order. Each exception names the first entry of that option's
		// key array. Only these options are required; every other setting may stay null.
		if (!isDefined(getCommMgr()))
			throw new CommandArgumentMissingException(ARGUMENT_COMM_MANAGER_KEYS[0]);

		if (!isDefined(getCommMgrPort()))
			throw new CommandArgumentMissingException(ARGUMENT_COMM_MANAGER_PORT_KEYS[0]);
		if (getSpecificationList() == null)
		{
			if (!isDefined(getSpecification()))
				throw new CommandArgumentMissingException(ARGUMENT_SPECIFICATION_KEYS[0]);

			if (getSpecificationType() == null)
				throw new CommandArgumentMissingException(ARGUMENT_SPECIFICATION_TYPE_KEYS[0]);
		}
		if (!isDefined(getCesUri()))
			throw new CommandArgumentMissingException(ARGUMENT_CES_URI_KEYS[0]);

		// getUseCloud is never null here, because the constructor always sets it before calling
		// this method.
		if (getUseCloud())
		{
			if (!isDefined(getCesSiteId()))
				throw new CommandArgumentMissingException(ARGUMENT_CES_SITE_ID_KEYS[0]);

			if (!isDefined(getCesCustomerNo()))
				throw new CommandArgumentMissingException(ARGUMENT_CES_CUSTOMER_NUMBER_KEYS[0]);
		}
	}
}
