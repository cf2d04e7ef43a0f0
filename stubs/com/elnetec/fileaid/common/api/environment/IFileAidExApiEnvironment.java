package com.elnetec.fileaid.common.api.environment;

/**
 * Stand-in for the com.elnetec.fileaid API's environment (stubs/, not the maker's code): it holds what it is
 * given.
 */
public interface IFileAidExApiEnvironment {

    void setWorkingDirectory(String workingDirectory);

    void setCesPreferences(String cesUri);

    void setCesPreferences(String cesUri, boolean useCloud, String siteId, String customerNo);

    void setManagerConnection(String host, int port);

    void setResutsRepositoryName(String resultsRepositoryName);

    void setCredentials(ICredentials credentials);

    ICredentials getCredentials();

    void setCcsid(int ccsid);
}
