/*
 * Validates Turtle snippets against one shape on :P, where a missing :name is a violation and a
 * missing :age a warning. It checks results without and with subclass reasoning, a conforming
 * graph, and invalid shapes raising an exception.
 */
package io.symevan.rdf.shacl;

import static io.symevan.rdf.shacl.Severity.*;
import static io.symevan.rdf.shacl.ValidationOptions.defaults;
import static org.junit.jupiter.api.Assertions.*;

import io.symevan.rdf.dataset.hosting.Rdf4jTerms;
import io.symevan.rdf.shacl.ShaclReport.Result;
import io.symevan.rdf.terms.*;
import java.io.*;
import java.util.*;
import org.eclipse.rdf4j.rio.*;
import org.junit.jupiter.api.Test;

class Rdf4jShaclValidationTest {
    /**
     * Prepends the sh and urn-based default prefixes, then exposes the parsed triples as a
     * replayable list.
     */
    static ReadableGraph turtle(final String body) throws IOException {
        return Rio.parse(new StringReader("@prefix sh: <http://www.w3.org/ns/shacl#>. @prefix : <urn:>." + body),
                RDFFormat.TURTLE).stream().map(Rdf4jTerms::toTriple).toList()::stream;
    }

    @Test
    void validatesWithAndWithoutSubclassReasoning() throws IOException {
        var text = "[sh:targetClass :P; sh:property [sh:path :name; sh:minCount 1], [sh:path :age; sh:minCount 1; "
                + "sh:severity sh:Warning]].";
        var shapes = turtle(text);
        var data = turtle(":a a :P; :age 3. :b a :S. :S <http://www.w3.org/2000/01/rdf-schema#subClassOf> :P.");
        var validation = new Rdf4jShaclValidation();
        var a = new Result(new IRI("urn:a"), VIOLATION);
        // Without reasoning only :a is targeted, and it lacks :name.
        assertEquals(new ShaclReport(false, List.of(a)), validation.validate(data, shapes, defaults()));
        var b = new IRI("urn:b");
        assertEquals(Set.of(a, new Result(b, VIOLATION), new Result(b, WARNING)),
                Set.copyOf(validation.validate(data, shapes, new ValidationOptions(true)).results()));
        assertEquals(new ShaclReport(true, List.of()),
                validation.validate(turtle(":c a :P; :name 1; :age 2."), shapes, defaults()));
        // Only the :name constraint contains "1]", so its minCount becomes a string and the shapes
        // themselves are invalid.
        var bad = turtle(text.replace("1]", "'many']"));
        assertThrows(ShaclValidationException.class, () -> validation.validate(data, bad, defaults()));
    }
}
