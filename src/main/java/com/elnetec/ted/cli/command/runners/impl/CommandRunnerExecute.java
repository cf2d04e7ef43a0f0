/*
 * Runs one or more specifications from a repository and turns the outcome into a command return
 * code. run first configures the shared API environment from the arguments. Then, for each
 * specification, it picks or builds an execution context by engine type, attaches a fresh status
 * handler, starts the execution and polls the handler until it completes or the timeout passes.
 * Execution contexts are built once per engine type and reused for later specifications in the
 * same run. Missing arguments and API failures are caught in run and mapped to return codes.
 */
package com.elnetec.ted.cli.command.runners.impl;

import com.elnetec.fileaid.common.api.IFileAidExApiService;
import com.elnetec.fileaid.common.api.assets.EngineCompatibilityType;
import com.elnetec.fileaid.common.api.assets.IExecutionEngine;
import com.elnetec.fileaid.common.api.assets.IRepository;
import com.elnetec.fileaid.common.api.assets.ISpecification;
import com.elnetec.fileaid.common.api.environment.IFileAidExApiEnvironment;
import com.elnetec.fileaid.common.api.exceptions.FileAidException;
import com.elnetec.fileaid.common.api.execution.IExecSvrExecutionContext;
import com.elnetec.fileaid.common.api.execution.IExecutionContext;
import com.elnetec.fileaid.common.api.execution.IExecutionProvider;
import com.elnetec.fileaid.common.api.execution.IRdxExecutionContext;
import com.elnetec.fileaid.common.logging.Level;
import com.elnetec.fileaid.common.logging.Logger;
import com.elnetec.fileaid.ex.common.api.impl.FileAidExApiServiceImpl;
import com.elnetec.ted.cli.command.ICommandReturnCodes;
import com.elnetec.ted.cli.command.arguments.core.ICommandArguments;
import com.elnetec.ted.cli.command.arguments.core.ICommandArgumentsExecute;
import com.elnetec.ted.cli.command.arguments.impl.SpecificationInfo;
import com.elnetec.ted.cli.command.exceptions.CommandArgumentMissingException;
import com.elnetec.ted.cli.command.runners.core.ICommandRunnerExecute;
import com.elnetec.ted.cli.command.utils.PathUtil;

import java.util.ArrayList;
import java.util.List;

public class CommandRunnerExecute extends BaseCommandRunner implements ICommandRunnerExecute {

	private static final Logger logger = Logger.getLogger(CommandRunnerExecute.class);
		
    /**
     * Obtained once from the API singleton; configureEnvironment installs the environment on it,
     * and every later call in this class goes through it.
     */
    private IFileAidExApiService service;

    /**
     * Created lazily per engine type by execute and kept for the life of this runner, so context
     * arguments are read and checked only when the first specification of that type runs.
     */
    private IExecutionContext exExecutionContext = null;
    private IExecutionContext rdxExecutionContext = null;

	/**
	 * Set at the start of run and read by awaitExecution, so the limit applies to each
	 * specification separately rather than to the whole list.
	 */
	private int jobTimeoutInSeconds;
	
	private static final String START_AND_END_MARKER = "\n---------------------------------------------------------------";
	
	public CommandRunnerExecute(ICommandArguments commandArgs) {
		super(commandArgs);
        this.service = FileAidExApiServiceImpl.getInstance();
	}
	
	public int run() {
		
		ICommandArgumentsExecute execCommandArgs = (ICommandArgumentsExecute) getCommandArgs();

		// Help is checked before any other argument is read, so a help request returns even when
		// required arguments are absent.
		if (execCommandArgs.isHelpRequest()) {
			printHelp();
			return ICommandReturnCodes.RETURN_CODE_HELP_DISPLAYED;
		}
		
		try {
			jobTimeoutInSeconds = execCommandArgs.getExecutionTimeOut();
						
			// Must run before any specification executes, because loadRDXExecutionContext reads
			// the credentials from the environment installed here.
			configureEnvironment(execCommandArgs);
			
			// create the repository
			IRepository repo = this.service.createRepositoryObject(execCommandArgs.getRepository());
						
			// With no specification list, the single specification and type arguments are used and
			// that one status is returned directly, so partial execution is never reported in this
			// mode.
			if (execCommandArgs.getSpecificationList() == null) {
				// create a speicifcation object				
				ISpecification spec = this.service.getSpecificationInfo(repo, execCommandArgs.getSpecificationType(), execCommandArgs.getSpecification());
				return execute(execCommandArgs, repo, spec);
			}	
			
			int successCount = 0;
			int specCount = execCommandArgs.getSpecificationList().size();
			
			for (SpecificationInfo specInfo : execCommandArgs.getSpecificationList()) {

				ISpecification spec = this.service.getSpecificationInfo(repo, 
						specInfo.getSpecificationType(), 
						specInfo.getSpecification());

				int status = execute(execCommandArgs, repo, spec);
				// With exit-on-failure set, the first failed specification ends the run with its
				// failure code; otherwise the loop continues and the failure only leaves the
				// success count lower.
				if (status == ICommandReturnCodes.RETURN_CODE_EXECUTION_FAILED && execCommandArgs.isExitOnFailure()) {
					return status;
				}
				if (status == ICommandReturnCodes.RETURN_CODE_SUCCESS) {
					successCount++;
				}
			}
			
			// Example: three specifications with two successes give partial execution, and only
			// all three succeeding gives success. A timeout in awaitExecution throws, so it skips
			// the rest of the list and is reported as execution failed whatever the
			// exit-on-failure setting.
			return successCount == specCount ? ICommandReturnCodes.RETURN_CODE_SUCCESS : ICommandReturnCodes.RETURN_CODE_PARTIAL_EXECUTION; 
			
		} catch (CommandArgumentMissingException e) {
			// The exception comes from the context loaders, which pass either the first key form
			// of the missing argument or a text about credentials, and that value is shown as the
			// missing argument.
			logger.log(Level.ERROR, "\n\nAn error occurred processing command. Missing argument '"
					+ e.getArgument() + "'" + "\nReturn Code:" + ICommandReturnCodes.RETURN_CODE_INVALID_COMMAND);
			printHelp();
			return ICommandReturnCodes.RETURN_CODE_INVALID_COMMAND;
		} catch (FileAidException fae) {
			logger.log(Level.ERROR, "\n\nAn error occurred executing the specification. " + "\n"
					+ fae.getMessage() + "'" + "\nReturn Code:" + ICommandReturnCodes.RETURN_CODE_EXECUTION_FAILED);
			return ICommandReturnCodes.RETURN_CODE_EXECUTION_FAILED;
		} 
		
	}

	private int execute(ICommandArgumentsExecute execCommandArgs, IRepository repo, ISpecification spec) 
			throws FileAidException, CommandArgumentMissingException { 
		
		// get an execution provider
		IExecutionProvider executionProvider = this.service.getExecutionProvider();

		// Configure an execution and tell the ExecutionProvider what the execution context should look like
		IExecutionContext executionContext = null;
		// Only the EXECSVR and RDX engine types select a context; each cast relies on the provider
		// returning the matching context interface for the engine type passed in.
		if(spec.getEngineCompatibilityType().equals(EngineCompatibilityType.EXECSVR)) {
			if (exExecutionContext == null) {
				exExecutionContext = executionProvider.createExecutionContext(spec.getEngineCompatibilityType());
				loadExecSvrExecutionContext((IExecSvrExecutionContext) exExecutionContext, execCommandArgs);
			}
			executionContext = exExecutionContext;
		} else if (spec.getEngineCompatibilityType().equals(EngineCompatibilityType.RDX)) {
			if (rdxExecutionContext == null) {
				rdxExecutionContext = executionProvider.createExecutionContext(spec.getEngineCompatibilityType());
				loadRDXExecutionContext((IRdxExecutionContext) rdxExecutionContext, execCommandArgs);	
			}
			executionContext = rdxExecutionContext;
		}
		
		// add an execution event handler
		ApiExecutionStatusHandler statusHandler = new ApiExecutionStatusHandler(logger);
		// A new handler is added on each call while the context may be reused, so handlers from
		// earlier specifications stay registered; each ignores the new execution once it has seen
		// its own start event.
		executionContext.addExecutionEventHandler(statusHandler);

		// Execute the specification.
		logger.log(Level.INFO, START_AND_END_MARKER);
		// The handler is attached before this call so the start event can be seen; the result is
		// then collected by polling the handler rather than from this call.
		executionProvider.execute(spec, repo, executionContext);

		return awaitExecution(statusHandler);

	}
	
	private void configureEnvironment(ICommandArgumentsExecute execCommandArgs) throws FileAidException {
		
		// create execution env
		IFileAidExApiEnvironment envn = this.service.createApiEnvironment();
		envn.setWorkingDirectory(PathUtil.getEntepriseDataFolderPath());
		

		// Site ID and customer number must both be non-empty to use the extended CES preferences;
		// otherwise only the URI is passed.
		if (isDefined(execCommandArgs.getCesSiteId()) && isDefined(execCommandArgs.getCesCustomerNo())) {
			envn.setCesPreferences(execCommandArgs.getCesUri(),
					true,
					execCommandArgs.getCesSiteId(),
					execCommandArgs.getCesCustomerNo());	
		} else {
			envn.setCesPreferences(execCommandArgs.getCesUri());	
		}

		// The port text is parsed with Integer.parseInt, so a non-numeric value throws
		// NumberFormatException, which is not among the exceptions run catches.
		envn.setManagerConnection(execCommandArgs.getCommMgr(), 
				Integer.parseInt(execCommandArgs.getCommMgrPort()));
		
		envn.setResutsRepositoryName(execCommandArgs.getResultsRepository());
		
		// Credentials are chosen in order: user ID with password, then certificate, then keystore
		// with alias, where the keystore password may be empty. When none applies, no credentials
		// are set, and only the RDX path checks for that later.
		if (isDefined(execCommandArgs.getHciUserId()) && isDefined(execCommandArgs.getHciPassword())) {
			envn.setCredentials(this.service.createPasswordCredentials(
					execCommandArgs.getHciUserId(), 
					execCommandArgs.getHciPassword()));
		} else if (isDefined(execCommandArgs.getHciCertificate())) {
			envn.setCredentials(this.service.createCertificateCredentials(
					execCommandArgs.getHciCertificate()));
		} else if (isDefined(execCommandArgs.getHciKeystore())
				&& isDefined(execCommandArgs.getHciCertificateAlias())) {
			envn.setCredentials(this.service.createKeystoreCredentials(
					execCommandArgs.getHciKeystore(), 
					execCommandArgs.getHciCertificateAlias(), 
					execCommandArgs.getHciKeystorePassword()));
		} 
		
		// The CCSID is set only when it is given; otherwise the environment keeps whatever value
		// it already has.
		if (isDefined(execCommandArgs.getCCSID())) {
			envn.setCcsid(Integer.parseInt(execCommandArgs.getCCSID()));	
		}
		
		this.service.setApiEnvironment(envn);

	}
	
	private void loadRDXExecutionContext(IRdxExecutionContext executionContext, ICommandArgumentsExecute execCommandArgs) 
			throws CommandArgumentMissingException {
		
		// Host and port are checked before anything is created, and each exception carries the
		// first key form, so the error names an argument the user can supply.
		if (!isDefined(execCommandArgs.getExecutionHost())) {
			throw new CommandArgumentMissingException(ICommandArgumentsExecute.ARGUMENT_EXECUTION_HOST_KEYS[0]);
		}
		if (!isDefined(execCommandArgs.getExecutionHostPort())) {
			throw new CommandArgumentMissingException(ICommandArgumentsExecute.ARGUMENT_EXECUTION_HOST_PORT_KEYS[0]);
		}
		
		// check credentials
    if (service.getApiEnvironment().getCredentials() == null) {
      // Reached when configureEnvironment found no usable credential combination; run logs this
      // text in place of an argument name.
      throw new CommandArgumentMissingException("Missing or insufficient HCI credentials information provided.");
    }
		
		IExecutionEngine engine = this.service.createExecutionEngineObject("ExecutionHost", 
				"", 
				execCommandArgs.getExecutionHost(), 
				Integer.parseInt(execCommandArgs.getExecutionHostPort()),
				EngineCompatibilityType.RDX);
		executionContext.setExecutionEngine(engine);

		executionContext.setDSNHighLevelQualifier(execCommandArgs.getDatasetHLQ());
		executionContext.setFADEBUG(execCommandArgs.getFADEBUG());
		executionContext.setFAEXPATH(execCommandArgs.getFAEXPATH());
		executionContext.setFAIPADDR(execCommandArgs.getFAIPADDR());
		executionContext.setFAJOPTS(execCommandArgs.getFAJOPTS());
		executionContext.setFAJPATH(execCommandArgs.getFAJPATH());
		executionContext.setTempDsnSuffix(execCommandArgs.getTempDatasetSuffix());
		executionContext.setTempDsnPrefix(execCommandArgs.getTempDatasetPrefix());
		
		List<String> jclJobCard = new ArrayList<String>();
		jclJobCard.add(execCommandArgs.getJclJobcardLine1() == null ? "" : execCommandArgs.getJclJobcardLine1());
		jclJobCard.add(execCommandArgs.getJclJobcardLine2() == null ? "" : execCommandArgs.getJclJobcardLine2());
		jclJobCard.add(execCommandArgs.getJclJobcardLine3() == null ? "" : execCommandArgs.getJclJobcardLine3());
		jclJobCard.add(execCommandArgs.getJclJobcardLine4() == null ? "" : execCommandArgs.getJclJobcardLine4());
		jclJobCard.add(execCommandArgs.getJclJobcardLine5() == null ? "" : execCommandArgs.getJclJobcardLine5());
		executionContext.setJCLJobCard(jclJobCard);
		
		

	}
	
	private void loadExecSvrExecutionContext(IExecSvrExecutionContext executionContext, ICommandArgumentsExecute execCommandArgs) 
			throws CommandArgumentMissingException {
		
		// EXECSVR needs only the server and its port; unlike RDX, it makes no credentials check
		// and sets no dataset or job card values.
		if (!isDefined(execCommandArgs.getExecutionServer())) {
			throw new CommandArgumentMissingException(ICommandArgumentsExecute.ARGUMENT_EXECUTION_SERVER_KEYS[0]);
		}
		if (!isDefined(execCommandArgs.getExecutionServerPort())) {
			throw new CommandArgumentMissingException(ICommandArgumentsExecute.ARGUMENT_EXECUTION_SERVER_PORT_KEYS[0]);
		}
		
		IExecutionEngine engine = this.service.createExecutionEngineObject("ExecutionServer", 
				"",
				execCommandArgs.getExecutionServer(), 
				Integer.parseInt(execCommandArgs.getExecutionServerPort()),
				EngineCompatibilityType.EXECSVR);
		executionContext.setExecutionEngine(engine);

		
	}
	
	private void printHelp() {
		
		logger.log(Level.INFO, "");
		logger.log(Level.INFO, "Usage: TedCLI -cmd=execute [arguments]");
		logger.log(Level.INFO, "");
		logger.log(Level.INFO, "Arguments:");
		logger.log(Level.INFO, "");
		
		// Entries print in this order, grouped by purpose: repository and specification, manager
		// and CES, exit and timeout, execution targets and CCSID, credentials, JCL job card,
		// dataset naming, then the FA settings.
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_REPOSITORY_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_RESULTS_REPOSITORY_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_SPECIFICATION_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_SPECIFICATION_TYPE_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_SPECIFICATION_LIST_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_EXECUTION_CONTEXT_KEYS);
		
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_COMM_MANAGER_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_COMM_MANAGER_PORT_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_CES_URI_KEYS);
		
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_USE_CLOUD_CES_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_CES_CUSTOMER_NUMBER_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_CES_SITE_ID_KEYS);
		
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_EXIT_ON_FAILURE_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_EXECUTION_TIMEOUT_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_EXECUTION_SERVER_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_EXECUTION_SERVER_PORT_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_EXECUTION_HOST_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_EXECUTION_HOST_PORT_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_CCSID_KEYS);
		
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_HCI_USER_ID_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_HCI_PASSWORD_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_HCI_CERTIFICATE_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_HCI_KEYSTORE_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_HCI_CERTIFICATE_ALIAS_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_HCI_KEYSTORE_PASSWORD_KEYS);
		
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_JCL_JOBCARD1_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_JCL_JOBCARD2_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_JCL_JOBCARD3_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_JCL_JOBCARD4_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_JCL_JOBCARD5_KEYS);
		
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_DATASET_HLQ_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_TEMP_DATASET_PREFIX_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_TEMP_DATASET_SUFFIX_KEYS);

		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_FADEBUG_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_FAEXPATH_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_FAIPADDR_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_FAJOPTS_KEYS);
		composeArgumentHelp(ICommandArgumentsExecute.ARGUMENT_FAJPATH_KEYS);

	}
	
	/**
	 * Each definition holds two key forms at 0 and 1, a value placeholder at 2 and a description
	 * at 3. For a definition {a, b, v, d}, the lines are a tab then "b=<v> | a=<v>", then two tabs
	 * and d, then a blank line.
	 */
	private void composeArgumentHelp(String[] argDef) {
		StringBuilder sb = new StringBuilder();
		sb.append("\t");
		sb.append(argDef[1]).append("=<")
			.append(argDef[2]).append("> | ")
			.append(argDef[0]).append("=<")
			.append(argDef[2]).append(">");
		logger.log(Level.INFO, sb.toString());
		logger.log(Level.INFO, "\t\t" + argDef[3]);
		logger.log(Level.INFO, "");
	}
	
	/**
	 * Empty strings count as absent, so an argument given with no value is handled like one left
	 * out.
	 */
	private boolean isDefined(String value) {
		if (value == null || value.isEmpty()) {
			return false;
		}
		return true;
	}

	/**
	 * Example: a 7 second timeout gives 7000 ms, so the loop sleeps at time 0 and at 5000 and
	 * stops at 10000, waiting up to 10 seconds. A timeout of 0 or less never sleeps and goes
	 * straight to the final check.
	 */
	private int awaitExecution(ApiExecutionStatusHandler statusHandler) throws FileAidException {

		int pollIntervalInMilliSeconds = 5000;
		int jobTimeoutInMilliSeconds = jobTimeoutInSeconds * 1000;

		for (int time = 0; time < jobTimeoutInMilliSeconds; time = time + pollIntervalInMilliSeconds) {
			try {
				logger.log(Level.INFO, "Checking status on specification execution.");
				// The sleep comes before the status check, so even an execution that finishes at
				// once is reported only after the first 5 second wait.
				Thread.sleep(pollIntervalInMilliSeconds);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early; the result then depends on whether the handler
				// has completed, and an unfinished run is reported as a timeout.
				break;
			}
			if (statusHandler.isCompleted()) {
				break;
			}
		}
		// Checked again after the loop because the loop also ends on timeout or interrupt; an
		// incomplete run throws instead of returning, and run maps that to execution failed.
		if (statusHandler.isCompleted()) {
			String msg = statusHandler.getMsglines();
			// Error completions and stops by the user both take this branch, and the gathered
			// messages are appended to the error log.
			if (!statusHandler.isSuccessful()) {
				logger.log(Level.ERROR,
						"\nEnterprise Data Specification execution was unsuccesful. "
								+ "The test scenario execution is now stopped. \n" + msg);
				logger.log(Level.INFO, START_AND_END_MARKER);
				return ICommandReturnCodes.RETURN_CODE_EXECUTION_FAILED;
			} else {
				logger.log(Level.INFO, "\nEnterprise Data Specification execution was succesful.\n" + msg);
				logger.log(Level.INFO, START_AND_END_MARKER);
				return ICommandReturnCodes.RETURN_CODE_SUCCESS;
			}
		} else {
			throw new FileAidException("Specification execution has reached time out limit. Status unknown.");
		}

	}

}
