/*
 * Declares the command-line vocabulary and the accessors for the execute command. Each
 * ARGUMENT_*_KEYS array holds four strings in a fixed order: the long flag, the short flag, a
 * display name and the help text. Continuation lines of the help text start with two tabs, and its
 * last bracketed tag says whether the argument is required, optional or context-able.
 * Implementations expose the parsed values through the getters. Most of these return raw strings,
 * while the timeout, exit-on-failure, cloud flag, specification type and specification list come
 * back typed.
 */
package com.elnetec.ted.cli.command.arguments.core;

import com.elnetec.fileaid.common.api.assets.SpecificationType;
import com.elnetec.ted.cli.command.arguments.impl.SpecificationInfo;

import java.util.List;

/**
 * Extends the base arguments interface, so an implementation also reports its Command and whether
 * help was requested, alongside the execute-specific values below.
 */
public interface ICommandArgumentsExecute extends ICommandArguments {

    /*!
     * Arguments relavant to the "Execute" argument of CLI.
     */

    public static final String[] ARGUMENT_REPOSITORY_KEYS = {
            "-repository", //$NON-NLS-1$
            "-r", "repository name", //$NON-NLS-1$ //$NON-NLS-2$
            "The repository name where the specification is present.\n\t\t[required]" //$NON-NLS-1$
    };

    /**
     * The results repository applies only to comparePro specifications and, per its help text,
     * falls back to the main repository when omitted. The text is built from three literals so
     * that the second line begins with a newline and two tabs.
     */
    public static final String[] ARGUMENT_RESULTS_REPOSITORY_KEYS = {
            "-results-repository", //$NON-NLS-1$
            "-rr", "results repository", //$NON-NLS-1$ //$NON-NLS-2$
            "The results repository where comparepro execution results will be stored. Applicable" + " \n\t\t" //$NON-NLS-1$ //$NON-NLS-2$
                    + "only to comparePro specification. Defaults to main repository if not specified.\n\t\t[optional]" //$NON-NLS-1$

    };

    /**
     * Specification name, required only when no specification list is given; it pairs with the
     * type argument below.
     */
    public static final String[] ARGUMENT_SPECIFICATION_KEYS = {
            "-specification", //$NON-NLS-1$
            "-s", "specification name", //$NON-NLS-1$ //$NON-NLS-2$
            "The name of the specification that is to be executed.\n\t\t[required if specification-list not provided]" //$NON-NLS-1$
    };

    /**
     * Type of the single specification. The help text lists five accepted values, and
     * getSpecificationType returns the value as a SpecificationType rather than a string.
     */
    public static final String[] ARGUMENT_SPECIFICATION_TYPE_KEYS = {
            "-specification-type", //$NON-NLS-1$
            "-st", "specification type", //$NON-NLS-1$ //$NON-NLS-2$
            "The type of the specification that is to be executed.\n"
                    + "\t\tPossible values: compare, convert, extract, load, exsuite.\n" //$NON-NLS-1$ //$NON-NLS-2$
                    + "\t\t[required if specification-list not provided]" //$NON-NLS-1$
    };

    /**
     * Per its help text, when this list is given, the single specification and type arguments are
     * not used. Its entries are returned by getSpecificationList as SpecificationInfo objects.
     */
    public static final String[] ARGUMENT_SPECIFICATION_LIST_KEYS = {
            "-specification-list", //$NON-NLS-1$
            "-sl", "specification list", //$NON-NLS-1$ //$NON-NLS-2$
            "Specification Name and Type list each separated by space within quotes, if multiple\n" //$NON-NLS-1$
                    + "\t\tspecifications have to be executed in series. If this argument is specified, the\n" //$NON-NLS-1$
                    + "\t\tspecification and specification-type arguments will not be used.\n\t\t[optional]" //$NON-NLS-1$
    };
    /**
     * Only matters when several specifications run in series. The help text gives true as the
     * default; false lets the remaining specifications in the list run after a failure. The value
     * is read through isExitOnFailure.
     */
    public static final String[] ARGUMENT_EXIT_ON_FAILURE_KEYS = {
            "-exit-on-failure", //$NON-NLS-1$
            "-eof", "exit on Failure", //$NON-NLS-1$ //$NON-NLS-2$
            "Directive to initiate exit on encountering specification execution failure in case of\n" //$NON-NLS-1$
                    + "\t\texecuting multiple specifications. This optional field is defaulted to true. If set\n" //$NON-NLS-1$
                    + "\t\tto false will continue executing other specifications in the provided list.\n\t\t[optional]" //$NON-NLS-1$
    };

    /**
     * Timeout in seconds, read back as an int by getExecutionTimeOut; the help text gives 20
     * seconds when it is not set. It is tagged context-able, so it may also come from the
     * execution context file.
     */
    public static final String[] ARGUMENT_EXECUTION_TIMEOUT_KEYS = {
            "-execution-timeout", //$NON-NLS-1$
            "-t", "execution timeout", //$NON-NLS-1$ //$NON-NLS-2$
            "The execution timeout in seconds, if needs to be set to a value other than 20 seconds.\n\t\t[optional|context-able]" //$NON-NLS-1$
    };

    /**
     * Names the execution context file whose properties can supply the arguments tagged
     * context-able. Per this text, a value passed on the command line wins over the same value in
     * the file.
     */
    public static final String[] ARGUMENT_EXECUTION_CONTEXT_KEYS = {
            "-execution-context", //$NON-NLS-1$
            "-ec", "execution context", //$NON-NLS-1$ //$NON-NLS-2$
            "The name or absolute path to the execution context file. The execution context file\n" //$NON-NLS-1$
                    + "\t\tcan supply some of the arguments that can also be passed with the execute command. If\n" //$NON-NLS-1$
                    + "\t\ta value of a certain parameter is present in the context file and is also passed as an \n" //$NON-NLS-1$
                    + "\t\targument, the value passed with the command will take precedence. To know which all\n" //$NON-NLS-1$
                    + "\t\tparameters can be specified via the context file, view the template provided at\n" //$NON-NLS-1$
                    + "\t\t<InstallPath>/WorkbenchCLI/EnterpriseData namely executioncontext_template.properties.\n" //$NON-NLS-1$
                    + "\t\tMultiple execution contexts can be created as required by copying the template.\n" //$NON-NLS-1$
                    + "\t\t[optional]" //$NON-NLS-1$
    };

    /**
     * Communication manager host. It is required, but because it is context-able it may be
     * supplied by the context file instead of the command line.
     */
    public static final String[] ARGUMENT_COMM_MANAGER_KEYS = {
            "-comm-manager", //$NON-NLS-1$
            "-cm", "communication manager", //$NON-NLS-1$ //$NON-NLS-2$
            "The standalone communication manager to be used, where the repository is configured.\n\t\t[required|context-able]" //$NON-NLS-1$
    };

    /**
     * Port of that communication manager, returned as a String by getCommMgrPort rather than as a
     * number.
     */
    public static final String[] ARGUMENT_COMM_MANAGER_PORT_KEYS = {
            "-comm-manager-port", //$NON-NLS-1$
            "-cmp", "communication manager port", //$NON-NLS-1$ //$NON-NLS-2$
            "The standalone communication manager's port.\n\t\t[required|context-able]" //$NON-NLS-1$
    };

    /**
     * CES URI used for license validation; required and context-able.
     */
    public static final String[] ARGUMENT_CES_URI_KEYS = {
            "-ces-uri", //$NON-NLS-1$
            "-ces", "ces uri", //$NON-NLS-1$ //$NON-NLS-2$
            "The CES URI to be used for license validation.\n\t\t[required|context-able]" //$NON-NLS-1$
    };

    /**
     * Chooses between a local CES and the cloud CES; getUseCloud returns it as a boxed Boolean.
     */
    public static final String[] ARGUMENT_USE_CLOUD_CES_KEYS = {
            "-use-cloud", //$NON-NLS-1$
            "-ucd", "use cloud", //$NON-NLS-1$ //$NON-NLS-2$
            "Flag to denote which type of CES is to be used, a local CES or the Elnetec cloud CES.\n" //$NON-NLS-1$
                    + "\t\t[required|context-able]" //$NON-NLS-1$
    };

    /**
     * Customer number, required only when the cloud CES is selected through the use-cloud flag.
     */
    public static final String[] ARGUMENT_CES_CUSTOMER_NUMBER_KEYS = {
            "-ces-cust-no", //$NON-NLS-1$
            "-cno", "ces cloud customer number", //$NON-NLS-1$ //$NON-NLS-2$
            "The customer number in case cloud CES is being used.\n\t\t[required if cloud CES|context-able]" //$NON-NLS-1$
    };

    /**
     * Site ID, likewise required only with the cloud CES.
     */
    public static final String[] ARGUMENT_CES_SITE_ID_KEYS = {
            "-ces-site-id", //$NON-NLS-1$
            "-sid", "ces cloud site id", //$NON-NLS-1$ //$NON-NLS-2$
            "The site ID in case cloud CES is being used.\n\t\t[required if cloud CES|context-able]" //$NON-NLS-1$
    };

    // FAServices
    public static final String[] ARGUMENT_EXECUTION_SERVER_KEYS = {
            "-execution-server", //$NON-NLS-1$
            "-es", "execution server", //$NON-NLS-1$ //$NON-NLS-2$
            "The execution server where the EX specifications should be executed.\n" //$NON-NLS-1$
                    + "\t\t[required for executing EX specifications|context-able]" //$NON-NLS-1$
    };

    /**
     * Port paired with the execution server above; both are required only for EX specifications
     * and are returned as strings.
     */
    public static final String[] ARGUMENT_EXECUTION_SERVER_PORT_KEYS = {
            "-execution-server-port", //$NON-NLS-1$
            "-esp", "execution server port", //$NON-NLS-1$ //$NON-NLS-2$
            "The execution server's port to be used for communication.\n" //$NON-NLS-1$
                    + "\t\t[required for executing EX specifications|context-able]" //$NON-NLS-1$

    };
    // HCI Connection
    public static final String[] ARGUMENT_EXECUTION_HOST_KEYS = {
            "-execution-host", //$NON-NLS-1$
            "-eh", "execution host", //$NON-NLS-1$ //$NON-NLS-2$
            "The execution host where RDX specifications should be executed.\n" //$NON-NLS-1$
                    + "\t\t[required for executing RDX specifications|context-able]" //$NON-NLS-1$
    };

    /**
     * Port paired with the execution host above; both are required only for RDX specifications and
     * are returned as strings.
     */
    public static final String[] ARGUMENT_EXECUTION_HOST_PORT_KEYS = {
            "-execution-host-port", //$NON-NLS-1$
            "-ehp", "execution host port", //$NON-NLS-1$ //$NON-NLS-2$
            "The execution host's port to be used for communication.\n" //$NON-NLS-1$
                    + "\t\t[required for executing RDX specifications|context-able]" //$NON-NLS-1$
    };
    /**
     * CCSID for the execution host connection; the help text gives 1047 as the default.
     */
    public static final String[] ARGUMENT_CCSID_KEYS = {
            "-ccsid", //$NON-NLS-1$
            "-ccs", "ccsid", //$NON-NLS-1$ //$NON-NLS-2$
            "The CCSID to be used in the execution host connection, the default is 1047.\n\t\t[optional|context-able]" //$NON-NLS-1$
    };

    /**
     * User ID for password-based HCI authentication, used together with the password below. The
     * help text says password authentication takes precedence over certificate authentication when
     * both are supplied.
     */
    public static final String[] ARGUMENT_HCI_USER_ID_KEYS = {
            "-hci-userid", //$NON-NLS-1$
            "-hid", "hci connection user id", //$NON-NLS-1$ //$NON-NLS-2$
            "The user ID required to establish HCI connection with password based\n" //$NON-NLS-1$
                    + "\t\tauthentication. Takes precedence over certificate based authentication,\n" //$NON-NLS-1$
                    + "\t\tif both supplied. (For RDX execution only)\n" + "\t\t[required for password based authentication]" //$NON-NLS-1$ //$NON-NLS-2$
    };

    /**
     * Password half of the password-based pair; like the user ID, it is not tagged context-able,
     * unlike the certificate and keystore entries.
     */
    public static final String[] ARGUMENT_HCI_PASSWORD_KEYS = {
            "-hci-password", //$NON-NLS-1$
            "-hpw", "hci connection password", //$NON-NLS-1$ //$NON-NLS-2$
            "The password required to establish HCI connection with password based\n" //$NON-NLS-1$
                    + "\t\tauthentication. Takes precedence over certificate based authentication,\n" //$NON-NLS-1$
                    + "\t\tif both supplied. (For RDX execution only)\n" + "\t\t[required for password based authentication]" //$NON-NLS-1$ //$NON-NLS-2$
    };

    /**
     * Certificate content as a Base64 string. Here and in the three keystore entries below, the
     * short flag repeats the long flag, so each of these arguments has only one spelling. Per the
     * help text, certificate authentication takes precedence over keystore authentication.
     */
    public static final String[] ARGUMENT_HCI_CERTIFICATE_KEYS = {
            "-certificate", //$NON-NLS-1$
            "-certificate", "hci connection certificate", //$NON-NLS-1$ //$NON-NLS-2$
            "Base64 encoded string content of the certificate required to establish HCI\n" //$NON-NLS-1$
                    + "\t\tconnection with certificate based authentication. Takes precedence over\n" //$NON-NLS-1$
                    + "\t\tkeystore based authentication if both supplied. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[required for certificate based authentication|context-able]" //$NON-NLS-1$
    };

    /**
     * Absolute path of the keystore file, used with the certificate alias and the optional
     * keystore password that follow.
     */
    public static final String[] ARGUMENT_HCI_KEYSTORE_KEYS = {
            "-keystore", //$NON-NLS-1$
            "-keystore", "hci connection keystore", //$NON-NLS-1$ //$NON-NLS-2$
            "Absolute path to keystore file required for establishing HCI connection with\n" //$NON-NLS-1$
                    + "\t\tkeystore based authentication. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[required for keystore based authentication|context-able]" //$NON-NLS-1$
    };

    /**
     * Alias selecting which certificate inside the keystore is used; required for keystore
     * authentication.
     */
    public static final String[] ARGUMENT_HCI_CERTIFICATE_ALIAS_KEYS = {
            "-certificateAlias", //$NON-NLS-1$
            "-certificateAlias", "hci connection certificate alias", //$NON-NLS-1$ //$NON-NLS-2$
            "Alias of the certificate to be used in the supplied keystore for\n" //$NON-NLS-1$
                    + "\t\tkeystore based authentication. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[required for keystore based authentication|context-able]" //$NON-NLS-1$
    };

    /**
     * Keystore password, the only entry of the keystore authentication group tagged optional.
     */
    public static final String[] ARGUMENT_HCI_KEYSTORE_PASSWORD_KEYS = {
            "-keystorePassword", //$NON-NLS-1$
            "-keystorePassword", "hci connection keystore password", //$NON-NLS-1$ //$NON-NLS-2$
            "The password for accessing the provided keystore if applicable,\n" //$NON-NLS-1$
                    + "\t\tfor keystore based authentication. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional for keystore based authentication|context-able]" //$NON-NLS-1$
    };

    // JCL Jobcard
    public static final String[] ARGUMENT_JCL_JOBCARD1_KEYS = {
            "-jcl-jobcard1", //$NON-NLS-1$
            "-j1", "jcl jobcard line 1", //$NON-NLS-1$ //$NON-NLS-2$
            "The JCL Jobcard's line 1. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    public static final String[] ARGUMENT_JCL_JOBCARD2_KEYS = {
            "-jcl-jobcard2", //$NON-NLS-1$
            "-j2", "jcl jobcard line 2", //$NON-NLS-1$ //$NON-NLS-2$
            "The JCL Jobcard's line 2. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    public static final String[] ARGUMENT_JCL_JOBCARD3_KEYS = {
            "-jcl-jobcard3", //$NON-NLS-1$
            "-j3", "jcl jobcard line 3", //$NON-NLS-1$ //$NON-NLS-2$
            "The JCL Jobcard's line 3. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    public static final String[] ARGUMENT_JCL_JOBCARD4_KEYS = {
            "-jcl-jobcard4", //$NON-NLS-1$
            "-j4", "jcl jobcard line 4", //$NON-NLS-1$ //$NON-NLS-2$
            "The JCL Jobcard's line 4. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    public static final String[] ARGUMENT_JCL_JOBCARD5_KEYS = {
            "-jcl-jobcard5", //$NON-NLS-1$
            "-j5", "jcl jobcard line 5", //$NON-NLS-1$ //$NON-NLS-2$
            "The JCL Jobcard's line 5. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    // Configuration Parameters
    public static final String[] ARGUMENT_DATASET_HLQ_KEYS = {
            "-dataset-hlq", //$NON-NLS-1$
            "-hlq", "dataset high level qualifier", //$NON-NLS-1$ //$NON-NLS-2$
            "The dataset high level qualifier to be used. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    /**
     * Prefix for temporary datasets, paired with the suffix argument below; both are optional and
     * apply to RDX only.
     */
    public static final String[] ARGUMENT_TEMP_DATASET_PREFIX_KEYS = {
            "-temp-dataset-prefix", //$NON-NLS-1$
            "-px", "temporary dataset prefix", //$NON-NLS-1$ //$NON-NLS-2$
            "The prefix to be used for temporary datasets. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    public static final String[] ARGUMENT_TEMP_DATASET_SUFFIX_KEYS = {
            "-temp-dataset-suffix", //$NON-NLS-1$
            "-sx", "temporary dataset suffix" , //$NON-NLS-1$ //$NON-NLS-2$
            "The suffix to be used for temporary datasets. (For RDX execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    // Data Privacy Configuration Parameters
    public static final String[] ARGUMENT_FADEBUG_KEYS = {
            "-fadebug", //$NON-NLS-1$
            "-fdb", "dp override fadebug", //$NON-NLS-1$ //$NON-NLS-2$
            "The dataprivacy override FADEBUG, that defines the logging information for the\n" //$NON-NLS-1$
                    + "\t\tFile-AID Rules Engine. (For RDX Extract execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };
    /**
     * FAEXPATH is one of five data privacy overrides that apply only to RDX Extract execution;
     * each override has a getter named after it in capitals.
     */
    public static final String[] ARGUMENT_FAEXPATH_KEYS = {
            "-faexpath", //$NON-NLS-1$
            "-fxp", "dp override faexpath", //$NON-NLS-1$ //$NON-NLS-2$
            "The dataprivacy override FAEXPATH, that defines the path for File-AID Rules\n" //$NON-NLS-1$
                    + "\t\tEngine location. (For RDX Extract execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    /**
     * Per its help text, FAIPADDR carries both the address and the execution port in one value.
     */
    public static final String[] ARGUMENT_FAIPADDR_KEYS = {
            "-faipaddr", //$NON-NLS-1$
            "-fip", "dp override faipaddr", //$NON-NLS-1$ //$NON-NLS-2$
            "The dataprivacy override FAIPADDR, that provides the File-AID Services IP address\n" //$NON-NLS-1$
                    + "\t\tand execution port. (For RDX Extract execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    /**
     * FAJOPTS holds the Java options passed to the rules engine.
     */
    public static final String[] ARGUMENT_FAJOPTS_KEYS = {
            "-fajopts", //$NON-NLS-1$
            "-fjo", "dp override fajopts", //$NON-NLS-1$ //$NON-NLS-2$
            "The dataprivacy override FAJOPTS, that defines the Java options for the File-AID\n" //$NON-NLS-1$
                    + "\t\tRules Engine. (For RDX Extract execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    /**
     * FAJPATH is the z/OS UNIX path for the Java Virtual Machine and is read through getFAJPATH.
     */
    public static final String[] ARGUMENT_FAJPATH_KEYS = {
            "-fajpath", //$NON-NLS-1$
            "-fjp", "dp override fajpath", //$NON-NLS-1$ //$NON-NLS-2$
            "The dataprivacy override FAJAPTH, that defines the z/OS UNIX path for the Java\n" //$NON-NLS-1$
                    + "\t\tVirtual Machine. (RDX Extract execution only)\n" //$NON-NLS-1$
                    + "\t\t[optional|context-able]" //$NON-NLS-1$
    };

    /**
     * Connection endpoints and ports are returned as strings, so a caller needing a number must
     * convert them itself.
     */
    String getExecutionServer();

    String getExecutionServerPort();

    String getExecutionHost();

    String getExecutionHostPort();

    /**
     * CCSID is returned as a string, not as an int.
     */
    String getCCSID();

    /**
     * These credential getters cover the three HCI authentication modes: user ID with password,
     * certificate, or keystore with alias and password.
     */
    String getHciUserId();

    String getHciPassword();

    String getHciKeystore();

    String getHciKeystorePassword();

    String getHciCertificate();

    String getHciCertificateAlias();

    String getDatasetHLQ();

    String getTempDatasetPrefix();

    String getTempDatasetSuffix();

    String getJclJobcardLine1();

    String getJclJobcardLine2();

    String getJclJobcardLine3();

    String getJclJobcardLine4();

    String getJclJobcardLine5();

    String getFADEBUG();

    String getFAEXPATH();

    String getFAIPADDR();

    String getFAJOPTS();

    String getFAJPATH();

    /**
     * Repository holding the specification; required according to its argument text.
     */
    String getRepository();

    String getSpecification();

    /**
     * Typed form of the -specification-type value.
     */
    SpecificationType getSpecificationType();

    String getResultsRepository();

    String getCesUri();

    String getCommMgr();

    String getCommMgrPort();

    /**
     * A boxed Boolean rather than a boolean, unlike isExitOnFailure, so it can hold null as well
     * as true or false.
     */
    Boolean getUseCloud();

    String getCesCustomerNo();

    String getCesSiteId();

    String getExecutionContext();

    /**
     * Timeout in seconds as a primitive int.
     */
    int getExecutionTimeOut();

    boolean isExitOnFailure();

    /**
     * Entries from -specification-list; per the argument text, when present they replace the
     * single specification and type.
     */
    List<SpecificationInfo> getSpecificationList();

}
