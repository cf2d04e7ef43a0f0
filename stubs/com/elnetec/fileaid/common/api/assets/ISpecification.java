package com.elnetec.fileaid.common.api.assets;

/**
 * Stand-in for the File-AID API's specification (stubs/, not the maker's code).
 */
public interface ISpecification {

    EngineCompatibilityType getEngineCompatibilityType();
}
