package com.elnetec.fileaid.common.api;

import com.elnetec.fileaid.common.api.assets.EngineCompatibilityType;
import com.elnetec.fileaid.common.api.assets.IExecutionEngine;
import com.elnetec.fileaid.common.api.assets.IRepository;
import com.elnetec.fileaid.common.api.assets.ISpecification;
import com.elnetec.fileaid.common.api.assets.SpecificationType;
import com.elnetec.fileaid.common.api.environment.ICredentials;
import com.elnetec.fileaid.common.api.environment.IFileAidExApiEnvironment;
import com.elnetec.fileaid.common.api.exceptions.FileAidException;
import com.elnetec.fileaid.common.api.execution.IExecutionProvider;

/**
 * Stand-in for the com.elnetec.fileaid API's service (stubs/, not the maker's code).
 */
public interface IFileAidExApiService {

    IFileAidExApiEnvironment createApiEnvironment();

    void setApiEnvironment(IFileAidExApiEnvironment environment);

    IFileAidExApiEnvironment getApiEnvironment();

    ICredentials createPasswordCredentials(String userId, String password);

    ICredentials createCertificateCredentials(String certificate);

    ICredentials createKeystoreCredentials(String keystore, String alias, String keystorePassword);

    IRepository createRepositoryObject(String name) throws FileAidException;

    ISpecification getSpecificationInfo(IRepository repository, SpecificationType type, String name)
            throws FileAidException;

    IExecutionEngine createExecutionEngineObject(String name, String description, String host, int port,
            EngineCompatibilityType type);

    IExecutionProvider getExecutionProvider();
}
