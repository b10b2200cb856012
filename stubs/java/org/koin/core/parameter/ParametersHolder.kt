// Shim for Koin 3's ParametersHolder name: the served koin-core 2.2.2 calls it DefinitionParameters.
package org.koin.core.parameter

typealias ParametersHolder = DefinitionParameters
