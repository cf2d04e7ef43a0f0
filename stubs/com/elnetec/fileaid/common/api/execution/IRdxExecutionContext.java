package com.elnetec.fileaid.common.api.execution;

import com.elnetec.fileaid.common.api.assets.IExecutionEngine;

import java.util.List;

/**
 * Stand-in for the com.elnetec.fileaid API's mainframe execution host context (stubs/, not the maker's code).
 */
public interface IRdxExecutionContext extends IExecutionContext {

    void setExecutionEngine(IExecutionEngine engine);

    void setDSNHighLevelQualifier(String hlq);

    void setFADEBUG(String value);

    void setFAEXPATH(String value);

    void setFAIPADDR(String value);

    void setFAJOPTS(String value);

    void setFAJPATH(String value);

    void setTempDsnSuffix(String suffix);

    void setTempDsnPrefix(String prefix);

    void setJCLJobCard(List<String> jobCard);
}
