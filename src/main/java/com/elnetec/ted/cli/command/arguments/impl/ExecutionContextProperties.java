/*
 * Loads batch execution settings from a properties file, first treating the argument as a direct
 * path and, if that file cannot be opened, as a name under the enterprise data folder from
 * PathUtil. Each getter reads one fixed key and passes the value through ifEmptyReturnNull, so
 * callers see null both for an absent key and for a key with an empty value. Any failure during
 * construction surfaces as ContextFileNotFoundException carrying the argument string, so a
 * constructed instance has completed one successful load.
 */
package com.elnetec.ted.cli.command.arguments.impl;

import com.elnetec.fileaid.common.api.exceptions.FileAidException;
import com.elnetec.ted.cli.command.exceptions.ContextFileNotFoundException;
import com.elnetec.ted.cli.command.utils.PathUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * Class that holds the properties used during Batch Execution.
 *
 */
public class ExecutionContextProperties extends Properties {

	private static final long serialVersionUID = 7462878447062838279L;

	/**
	 * Keys exactly as written in the context file; the getters look up these strings, so changing
	 * one stops existing files from being read for that setting.
	 */
	public static final String PROP_CES_URI = "ces-uri";
	public static final String PROP_USE_CLOUD = "use-cloud";
	public static final String PROP_CUSTOMER_NUMBER = "ces-cust-no";
	public static final String PROP_SITE_ID = "ces-site-id";
	public static final String PROP_COMM_MANAGER = "comm-mgr-host";
	public static final String PROP_COMM_MANAGER_PORT = "comm-mgr-port";
	public static final String PROP_EXECUTION_SERVER = "execution-server";
	public static final String PROP_EXECUTION_SERVER_PORT = "execution-server-port";
	public static final String PROP_EXECUTION_HOST = "execution-host";
	public static final String PROP_EXECUTION_HOST_PORT = "execution-host-port";
	public static final String PROP_CCSID = "ccsid";
	public static final String PROP_HCI_CONN_CERTIFICATE = "certificate";
	public static final String PROP_HCI_CONN_CERTIFICATE_ALIAS = "certificateAlias";
	public static final String PROP_HCI_CONN_KEYSTORE = "keystore";
	public static final String PROP_HCI_CONN_KEYSTORE_PASSWORD = "keystorePassword";
	public static final String PROP_JCL_JOBCARD1 = "jcl-jobcard1";
	public static final String PROP_JCL_JOBCARD2 = "jcl-jobcard2";
	public static final String PROP_JCL_JOBCARD3 = "jcl-jobcard3";
	public static final String PROP_JCL_JOBCARD4 = "jcl-jobcard4";
	public static final String PROP_JCL_JOBCARD5 = "jcl-jobcard5";
	public static final String PROP_DATASET_HLQ = "dataset-hlq";
	public static final String PROP_TEMP_DATASET_PREFIX = "temp-dataset-prefix";
	public static final String PROP_TEMP_DATASET_SUFFIX = "temp-dataset-suffix";
	public static final String PROP_FADEBUG = "fadebug";
	public static final String PROP_FAEXPATH = "faexpath";
	public static final String PROP_FAIPADDR = "faipaddr";
	public static final String PROP_FAJOPTS = "fajopts";
	public static final String PROP_FAJPATH = "fajpath";
	public static final String PROP_EXEC_TIMEOUT = "execution-timeout";

	/**
	 * Property file used for holding file properties.
	 * 
	 * @param executionContext
	 *            name of the execution context file
	 * @throws ContextFileNotFoundException
	 *             upon the inability to find the defined execution context file.
	 */
	public ExecutionContextProperties(String executionContext) throws ContextFileNotFoundException {
		// The outer catch turns an IOException from either attempt, including
		// FileNotFoundException on the fallback path, and a FileAidException from the folder
		// lookup into ContextFileNotFoundException.
		try {
			// check whether is a path
			// if the path exists use it
			// if it doesn't exists, assume it is a name relative
			// to the enterprise data folder.
			
			try (FileInputStream in = new FileInputStream(executionContext)) {
				// Try-with-resources closes this stream before any fallback opens a second one.
				load(in);
			} catch (FileNotFoundException fnfe) {
				String enterpriseDataFolder = PathUtil.getEntepriseDataFolderPath();
				// The argument is simply appended, e.g. folder "/data" and argument
				// "ctx.properties" give "/data/ctx.properties" with a "/" separator.
				String ctxFullPath = enterpriseDataFolder + File.separator + executionContext; //$NON-NLS-1$
				try (FileInputStream in = new FileInputStream(ctxFullPath)) {
					load(in);
				}
			}
		} catch (IOException | FileAidException e) {
			// Only the argument string is kept; the underlying exception is not attached as a
			// cause.
			throw new ContextFileNotFoundException(executionContext);
		}
	}

	/**
	 * Maps "" to null and returns null and non-empty strings unchanged; a whitespace-only value
	 * such as " " is not empty by length and comes back as is.
	 */
	private String ifEmptyReturnNull(String value) {
		if (value != null && value.isEmpty())
			return null;
		return value;
	}

	/**
	 * Ports, timeout and the other values are returned as raw strings; parsing and defaults are
	 * left to callers, which must handle null.
	 */
	public String getCommMgr() {
		return ifEmptyReturnNull(this.getProperty(PROP_COMM_MANAGER));
	}

	public String getCommMgrPort() {
		return ifEmptyReturnNull(this.getProperty(PROP_COMM_MANAGER_PORT));
	}

	public String getCesUri() {
		return ifEmptyReturnNull(this.getProperty(PROP_CES_URI));
	}

	public String getUseCloud() {
		return ifEmptyReturnNull(this.getProperty(PROP_USE_CLOUD));
	}

	public String getCesCustomerNo() {
		return ifEmptyReturnNull(this.getProperty(PROP_CUSTOMER_NUMBER));
	}

	public String getCesSiteId() {
		return ifEmptyReturnNull(this.getProperty(PROP_SITE_ID));
	}

	/**
	 * The timeout is not parsed here, so a non-numeric value only fails where a caller converts
	 * it.
	 */
	public String getExecutionTimeout() {
		return ifEmptyReturnNull(this.getProperty(PROP_EXEC_TIMEOUT));
	}

	public String getExecutionServer() {
		return ifEmptyReturnNull(this.getProperty(PROP_EXECUTION_SERVER));
	}

	public String getExecutionServerPort() {
		return ifEmptyReturnNull(this.getProperty(PROP_EXECUTION_SERVER_PORT));
	}

	public String getExecutionHost() {
		return ifEmptyReturnNull(this.getProperty(PROP_EXECUTION_HOST));
	}

	public String getExecutionHostPort() {
		return ifEmptyReturnNull(this.getProperty(PROP_EXECUTION_HOST_PORT));
	}

	public String getCCSID() {
		return ifEmptyReturnNull(this.getProperty(PROP_CCSID));
	}

	public String getHCIConnectionCertificate() {
		return ifEmptyReturnNull(this.getProperty(PROP_HCI_CONN_CERTIFICATE));
	}

	public String getHCIConnectionKeystore() {
		return ifEmptyReturnNull(this.getProperty(PROP_HCI_CONN_KEYSTORE));
	}

	public String getHCIConnectionKeystorePassword() {
		return ifEmptyReturnNull(this.getProperty(PROP_HCI_CONN_KEYSTORE_PASSWORD));
	}

	public String getHCIConnectionCertificateAlias() {
		return ifEmptyReturnNull(this.getProperty(PROP_HCI_CONN_CERTIFICATE_ALIAS));
	}

	/**
	 * Each of the five job card lines has its own key, and any line not set in the file comes back
	 * null independently of the others.
	 */
	public String getJclJobcardLine1() {
		return ifEmptyReturnNull(this.getProperty(PROP_JCL_JOBCARD1));
	}

	public String getJclJobcardLine2() {
		return ifEmptyReturnNull(this.getProperty(PROP_JCL_JOBCARD2));
	}

	public String getJclJobcardLine3() {
		return ifEmptyReturnNull(this.getProperty(PROP_JCL_JOBCARD3));
	}

	public String getJclJobcardLine4() {
		return ifEmptyReturnNull(this.getProperty(PROP_JCL_JOBCARD4));
	}

	public String getJclJobcardLine5() {
		return ifEmptyReturnNull(this.getProperty(PROP_JCL_JOBCARD5));
	}

	public String getDatasetHLQ() {
		return ifEmptyReturnNull(this.getProperty(PROP_DATASET_HLQ));
	}

	public String getTempDatasetPrefix() {
		return ifEmptyReturnNull(this.getProperty(PROP_TEMP_DATASET_PREFIX));
	}

	public String getTempDatasetSuffix() {
		return ifEmptyReturnNull(this.getProperty(PROP_TEMP_DATASET_SUFFIX));
	}

	public String getFADEBUG() {
		return ifEmptyReturnNull(this.getProperty(PROP_FADEBUG));
	}

	public String getFAEXPATH() {
		return ifEmptyReturnNull(this.getProperty(PROP_FAEXPATH));
	}

	public String getFAIPADDR() {
		return ifEmptyReturnNull(this.getProperty(PROP_FAIPADDR));
	}

	public String getFAJOPTS() {
		return ifEmptyReturnNull(this.getProperty(PROP_FAJOPTS));
	}

	/**
	 * Like the other FA getters, this returns the stored text or null and adds no default.
	 */
	public String getFAJPATH() {
		return ifEmptyReturnNull(this.getProperty(PROP_FAJPATH));
	}



}
