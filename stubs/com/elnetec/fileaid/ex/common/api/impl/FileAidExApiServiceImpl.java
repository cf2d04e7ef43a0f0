package com.elnetec.fileaid.ex.common.api.impl;

import com.elnetec.fileaid.common.api.IFileAidExApiService;
import com.elnetec.fileaid.common.api.assets.EngineCompatibilityType;
import com.elnetec.fileaid.common.api.assets.IExecutionEngine;
import com.elnetec.fileaid.common.api.assets.IRepository;
import com.elnetec.fileaid.common.api.assets.ISpecification;
import com.elnetec.fileaid.common.api.assets.SpecificationType;
import com.elnetec.fileaid.common.api.environment.ICredentials;
import com.elnetec.fileaid.common.api.environment.IFileAidExApiEnvironment;
import com.elnetec.fileaid.common.api.exceptions.FileAidException;
import com.elnetec.fileaid.common.api.execution.IExecSvrExecutionContext;
import com.elnetec.fileaid.common.api.execution.IExecutionContext;
import com.elnetec.fileaid.common.api.execution.IExecutionProvider;
import com.elnetec.fileaid.common.api.execution.IRdxExecutionContext;
import com.elnetec.fileaid.common.api.execution.events.ExecutionEventType;
import com.elnetec.fileaid.common.api.execution.events.IExecutionEvent;
import com.elnetec.fileaid.common.api.execution.events.IExecutionEventHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the com.elnetec.fileaid API's service (stubs/, not the maker's code). The platform behind it is
 * not rebuilt: HCI sign-in and CES are not contacted (their settings are only held), a repository is
 * the folder {@code <working directory>/<name>}, a specification the properties file
 * {@code <repository>/<name>.<type>} whose {@code engine} is EXECSVR or RDX, and an execution only
 * opens a TCP connection to its engine's host and port.
 */
public class FileAidExApiServiceImpl implements IFileAidExApiService, IExecutionProvider {

    private static final FileAidExApiServiceImpl INSTANCE = new FileAidExApiServiceImpl();
    private static final int CONNECT_TIMEOUT_MS = 3000;
    private static final Pattern JOB_CARD_LINE1 = Pattern.compile("^//(\\S+)\\s+JOB\\b");

    private final AtomicInteger jobCount = new AtomicInteger();
    private Environment environment;

    public static FileAidExApiServiceImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public IFileAidExApiEnvironment createApiEnvironment() {
        return new Environment();
    }

    @Override
    public void setApiEnvironment(IFileAidExApiEnvironment environment) {
        this.environment = (Environment) environment;
    }

    @Override
    public IFileAidExApiEnvironment getApiEnvironment() {
        return environment;
    }

    @Override
    public ICredentials createPasswordCredentials(String userId, String password) {
        return new Credentials("password", userId, password);
    }

    @Override
    public ICredentials createCertificateCredentials(String certificate) {
        return new Credentials("certificate", certificate);
    }

    @Override
    public ICredentials createKeystoreCredentials(String keystore, String alias, String keystorePassword) {
        return new Credentials("keystore", keystore, alias, keystorePassword);
    }

    @Override
    public IRepository createRepositoryObject(String name) throws FileAidException {
        String workingDirectory = environment == null ? null : environment.workingDirectory;
        if (workingDirectory == null) {
            throw new FileAidException("Repository '" + name + "' not found: no working directory is set.");
        }
        File folder = new File(workingDirectory, name);
        if (!folder.isDirectory()) {
            throw new FileAidException("Repository '" + name + "' not found in " + workingDirectory + ".");
        }
        return new Repository(name, folder);
    }

    @Override
    public ISpecification getSpecificationInfo(IRepository repository, SpecificationType type, String name)
            throws FileAidException {
        Repository repo = (Repository) repository;
        String spec = "Specification '" + name + "' of type " + type + " in repository '" + repo.name() + "'";
        Properties properties = new Properties();
        File file = new File(repo.folder(), name + "." + type.name().toLowerCase(Locale.ROOT));
        try (FileInputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            throw new FileAidException(spec + " not found: " + e.getMessage());
        }
        String engine = properties.getProperty("engine");
        for (EngineCompatibilityType engineType : EngineCompatibilityType.values()) {
            if (engineType.name().equals(engine)) {
                return new Specification(name, type, repo.name(), engineType);
            }
        }
        throw new FileAidException(spec + " names no known engine (EXECSVR or RDX): " + engine);
    }

    @Override
    public IExecutionEngine createExecutionEngineObject(String name, String description, String host, int port,
            EngineCompatibilityType type) {
        return new Engine(name, host, port, type);
    }

    @Override
    public IExecutionProvider getExecutionProvider() {
        return this;
    }

    @Override
    public IExecutionContext createExecutionContext(EngineCompatibilityType type) {
        return new Context(type);
    }

    @Override
    public void execute(ISpecification specification, IRepository repository, IExecutionContext executionContext) {
        Thread execution = new Thread(() -> run((Specification) specification, (Context) executionContext));
        execution.setDaemon(true);
        execution.start();
    }

    /**
     * Reports the start, then reaches for the engine: reached, one update and completion; not
     * reached, completion with the error.
     */
    private void run(Specification spec, Context context) {
        String executionId = UUID.randomUUID().toString();
        String jobId = null;
        String jobName = null;
        if (context.type == EngineCompatibilityType.RDX) {
            jobId = String.format("JOB%05d", jobCount.incrementAndGet());
            Matcher jobCard = JOB_CARD_LINE1.matcher(context.jobCard.isEmpty() ? "" : context.jobCard.get(0));
            jobName = jobCard.find() ? jobCard.group(1) : null;
        }
        context.fire(new Event(executionId, ExecutionEventType.EXECUTION_STARTED, jobId, jobName, null));

        Engine engine = context.engine;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(engine.host(), engine.port()), CONNECT_TIMEOUT_MS);
            context.fire(new Event(executionId, ExecutionEventType.EXECUTION_PERIODIC_UPDATE, jobId, jobName,
                    "Specification " + spec.name() + " (" + spec.type() + ") of repository " + spec.repository()
                            + " ran on " + engine));
            context.fire(new Event(executionId, ExecutionEventType.EXECUTION_COMPLETED, jobId, jobName, null));
        } catch (IOException | IllegalArgumentException e) {
            context.fire(new Event(executionId, ExecutionEventType.EXECUTION_COMPLETED_WITH_ERROR, jobId, jobName,
                    engine + " could not be reached: " + e));
        }
    }

    private record Credentials(String kind, String... values) implements ICredentials {
    }

    private record Repository(String name, File folder) implements IRepository {
    }

    private record Specification(String name, SpecificationType type, String repository,
            EngineCompatibilityType engineType) implements ISpecification {

        @Override
        public EngineCompatibilityType getEngineCompatibilityType() {
            return engineType;
        }
    }

    private record Engine(String name, String host, int port, EngineCompatibilityType type)
            implements IExecutionEngine {

        @Override
        public String toString() {
            return type + " " + name + " " + host + ":" + port;
        }
    }

    private static final class Environment implements IFileAidExApiEnvironment {
        private String workingDirectory;
        private String cesUri;
        private boolean useCloud;
        private String cesSiteId;
        private String cesCustomerNo;
        private String managerHost;
        private int managerPort;
        private String resultsRepositoryName;
        private ICredentials credentials;
        private int ccsid;

        @Override
        public void setWorkingDirectory(String workingDirectory) {
            this.workingDirectory = workingDirectory;
        }

        @Override
        public void setCesPreferences(String cesUri) {
            setCesPreferences(cesUri, false, null, null);
        }

        @Override
        public void setCesPreferences(String cesUri, boolean useCloud, String siteId, String customerNo) {
            this.cesUri = cesUri;
            this.useCloud = useCloud;
            this.cesSiteId = siteId;
            this.cesCustomerNo = customerNo;
        }

        @Override
        public void setManagerConnection(String host, int port) {
            this.managerHost = host;
            this.managerPort = port;
        }

        @Override
        public void setResutsRepositoryName(String resultsRepositoryName) {
            this.resultsRepositoryName = resultsRepositoryName;
        }

        @Override
        public void setCredentials(ICredentials credentials) {
            this.credentials = credentials;
        }

        @Override
        public ICredentials getCredentials() {
            return credentials;
        }

        @Override
        public void setCcsid(int ccsid) {
            this.ccsid = ccsid;
        }
    }

    private static final class Context implements IExecSvrExecutionContext, IRdxExecutionContext {
        private final EngineCompatibilityType type;
        private final List<IExecutionEventHandler> handlers = new CopyOnWriteArrayList<>();
        private final Map<String, String> settings = new HashMap<>();
        private volatile Engine engine;
        private volatile List<String> jobCard = List.of();

        Context(EngineCompatibilityType type) {
            this.type = type;
        }

        void fire(IExecutionEvent event) {
            for (IExecutionEventHandler handler : handlers) {
                handler.onEvent(event);
            }
        }

        @Override
        public void addExecutionEventHandler(IExecutionEventHandler handler) {
            handlers.add(handler);
        }

        @Override
        public void setExecutionEngine(IExecutionEngine engine) {
            this.engine = (Engine) engine;
        }

        @Override
        public void setDSNHighLevelQualifier(String hlq) {
            settings.put("DSN high level qualifier", hlq);
        }

        @Override
        public void setFADEBUG(String value) {
            settings.put("FADEBUG", value);
        }

        @Override
        public void setFAEXPATH(String value) {
            settings.put("FAEXPATH", value);
        }

        @Override
        public void setFAIPADDR(String value) {
            settings.put("FAIPADDR", value);
        }

        @Override
        public void setFAJOPTS(String value) {
            settings.put("FAJOPTS", value);
        }

        @Override
        public void setFAJPATH(String value) {
            settings.put("FAJPATH", value);
        }

        @Override
        public void setTempDsnSuffix(String suffix) {
            settings.put("temporary DSN suffix", suffix);
        }

        @Override
        public void setTempDsnPrefix(String prefix) {
            settings.put("temporary DSN prefix", prefix);
        }

        @Override
        public void setJCLJobCard(List<String> jobCard) {
            this.jobCard = jobCard;
        }
    }

    private static final class Event implements IExecutionEvent {
        private final String executionId;
        private final ExecutionEventType eventType;
        private final String jobId;
        private final String jobName;
        private final String message;

        Event(String executionId, ExecutionEventType eventType, String jobId, String jobName, String message) {
            this.executionId = executionId;
            this.eventType = eventType;
            this.jobId = jobId;
            this.jobName = jobName;
            this.message = message;
        }

        @Override
        public String getExecutionId() {
            return executionId;
        }

        @Override
        public ExecutionEventType getEventType() {
            return eventType;
        }

        @Override
        public String getJobId() {
            return jobId;
        }

        @Override
        public String getJobName() {
            return jobName;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
