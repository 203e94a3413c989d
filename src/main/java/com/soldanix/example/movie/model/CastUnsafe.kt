/*
 * Turns a raw JSON node into a validated Cast by reading the node both as a PersonUnsafe and as an
 * AnimalUnsafe, then wrapping a valid result in CastPerson or CastAnimal.
 */
package com.soldanix.example.movie.model

import com.soldanix.quarkus.kotlin.openapi.Maybe
import com.soldanix.quarkus.kotlin.openapi.asMaybe
import com.soldanix.quarkus.kotlin.openapi.asObject
import com.soldanix.quarkus.kotlin.openapi.maybeOneOf
import com.soldanix.quarkus.kotlin.openapi.required
import com.soldanix.quarkus.kotlin.openapi.validateUnsafe
import com.fasterxml.jackson.databind.JsonNode

data class CastUnsafe(private val node: JsonNode) {
    fun asSafe(context: String): Maybe<Cast> {
        // The same node is read twice from scratch, once for each candidate type, and both reads
        // use the same context string.
        val personMaybe = node.asMaybe(context).asObject(::PersonUnsafe).validateUnsafe(PersonUnsafe::asSafe)
        val animalMaybe = node.asMaybe(context).asObject(::AnimalUnsafe).validateUnsafe(AnimalUnsafe::asSafe).required()

        return maybeOneOf(context, personMaybe, animalMaybe) {
            when {
                // Person is checked before animal, so a node that is valid as both becomes a
                // CastPerson.
                personMaybe.validValueOrNull() != null -> CastPerson(personMaybe.validValueOrNull()!!)
                animalMaybe.validValueOrNull() != null -> CastAnimal(animalMaybe.validValueOrNull()!!)
                else -> error("at least one option should be available")
            }
        }
    }
}
