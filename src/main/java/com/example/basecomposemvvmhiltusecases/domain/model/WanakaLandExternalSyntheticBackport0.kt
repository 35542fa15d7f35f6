/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.example.basecomposemvvmhiltusecases.domain.model

class WanakaLandExternalSyntheticBackport0 {
}
