package com.elnetec.fileaid.common.api.execution;

import com.elnetec.fileaid.common.api.assets.EngineCompatibilityType;
import com.elnetec.fileaid.common.api.assets.IRepository;
import com.elnetec.fileaid.common.api.assets.ISpecification;
import com.elnetec.fileaid.common.api.exceptions.FileAidException;

/**
 * Stand-in for the com.elnetec.fileaid API's execution provider (stubs/, not the maker's code).
 */
public interface IExecutionProvider {

    IExecutionContext createExecutionContext(EngineCompatibilityType type);

    /**
     * Returns at once; the context's handlers hear the execution's events from another thread.
     */
    void execute(ISpecification specification, IRepository repository, IExecutionContext context)
            throws FileAidException;
}
