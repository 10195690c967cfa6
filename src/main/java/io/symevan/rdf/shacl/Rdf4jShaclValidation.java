/*
 * Checks a data graph against SHACL shapes by loading the shapes into ShaclSail's shape graph and
 * then adding the data, so validation runs when that add commits. A clean add means the data
 * conforms. A failed validation arrives as an RDF4J exception whose cause carries the report,
 * which is turned into one result per focus node with its severity. The repository is shut down in
 * finally on every path.
 */
package io.symevan.rdf.shacl;

import io.symevan.rdf.dataset.hosting.Rdf4jTerms;
import io.symevan.rdf.terms.ReadableGraph;

import java.util.List;

import org.eclipse.rdf4j.common.exception.RDF4JException;
import org.eclipse.rdf4j.model.Model;
import org.eclipse.rdf4j.model.util.Models;
import org.eclipse.rdf4j.model.vocabulary.RDF4J;
import org.eclipse.rdf4j.model.vocabulary.SHACL;
import org.eclipse.rdf4j.repository.RepositoryConnection;
import org.eclipse.rdf4j.repository.sail.SailRepository;
import org.eclipse.rdf4j.sail.memory.MemoryStore;
import org.eclipse.rdf4j.sail.shacl.ShaclSail;
import org.eclipse.rdf4j.sail.shacl.ShaclSailValidationException;

/// Validates on a fresh RDF4J ShaclSail for each call.
public class Rdf4jShaclValidation implements ShaclValidation {

    @Override
    public ShaclReport validate(final ReadableGraph dataGraph, final ReadableGraph shapesGraph,
            final ValidationOptions options) {
        ShaclSail sail = new ShaclSail(new MemoryStore());
        // With reasoning on, a target class also covers instances of its rdfs:subClassOf
        // subclasses.
        sail.setRdfsSubClassReasoning(options.rdfsSubClassReasoning());
        SailRepository repository = new SailRepository(sail);
        try (RepositoryConnection connection = repository.getConnection()) {
            // Shapes must go in first, into the shape-graph context where ShaclSail reads them, so
            // the data add that follows is checked against them.
            connection.add(shapesGraph.stream().map(triple -> Rdf4jTerms.toStatement(triple, null)).toList(),
                    RDF4J.SHACL_SHAPE_GRAPH);
            // Data goes to the default graph; a violation is raised from this add.
            connection.add(dataGraph.stream().map(triple -> Rdf4jTerms.toStatement(triple, null)).toList());
            return new ShaclReport(true, List.of());
        } catch (RDF4JException e) {
            // Failures without a validation report, such as invalid shapes, become
            // ShaclValidationException.
            if (!(e.getCause() instanceof ShaclSailValidationException validation)) {
                throw new ShaclValidationException(e.getMessage(), e);
            }
            Model report = validation.validationReportAsModel();
            // Each report statement with sh:focusNode yields a result whose severity is the local
            // name of sh:resultSeverity upper-cased, e.g. Warning to WARNING.
            return new ShaclReport(false, report.filter(null, SHACL.FOCUS_NODE, null).stream()
                    .map(result -> new ShaclReport.Result(Rdf4jTerms.toTerm(result.getObject()), Severity.valueOf(
                            Models.getPropertyIRI(report, result.getSubject(), SHACL.RESULT_SEVERITY).orElseThrow()
                                    .getLocalName().toUpperCase())))
                    .toList());
        } finally {
            repository.shutDown();
        }
    }
}
