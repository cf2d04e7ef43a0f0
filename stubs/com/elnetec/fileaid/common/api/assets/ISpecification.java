package com.elnetec.fileaid.common.api.assets;

/**
 * Stand-in for the com.elnetec.fileaid API's specification (stubs/, not the maker's code).
 */
public interface ISpecification {

    EngineCompatibilityType getEngineCompatibilityType();
}
