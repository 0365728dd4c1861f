/*
 * Each test names one rule and the lines it must report in the cases resource of that name. The
 * lines go in ascending order because RuleRunner sorts them, and a line reported twice must be
 * listed twice. RuleRunner also fails when a report's message is not the rule's own message from
 * the ruleset. Editing a case file's layout shifts the numbers expected here.
 */
package com.valsavo.pmd;

import static com.valsavo.pmd.RuleRunner.assertReports;
import static com.valsavo.pmd.RuleRunner.linesPerSource;
import static com.valsavo.pmd.RuleRunner.source;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** Rules AbstractClassMeth... to ConstructorFields...; AbstractClassMethDeclarationRule is in BuildTest. */
public class RulesAbstractToConstructorTest {

    @Test
    public void allStaticShouldbeFinalSessionBean() throws Exception {
        // These are OrderBean's non-final statics; the final MAX and class Order's static field
        // are not expected.
        assertReports("AllStaticShouldbeFinalSessionBeanRule", 2, 4);
    }

    @Test
    public void assignNullToReferVariableExpecForArrays() throws Exception {
        assertReports("AssignNullToReferVariableExpecForArraysRule", 2, 5);
    }

    @Test
    public void avoidConnObjInLoop() throws Exception {
        assertReports("AvoidConnObjInLoopRule", 7, 10);
    }

    @Test
    public void avoidCreatingObjectsAtBegOfTheMeth() throws Exception {
        assertReports("AvoidCreatingObjectsAtBegOfTheMethRule", 4, 7, 35);
    }

    @Test
    public void avoidDeclInstanceVarInServlets() throws Exception {
        assertReports("AvoidDeclInstanceVarInServletsRule", 3, 4);
    }

    @Test
    public void avoidDeclMultipleVarInaStmt() throws Exception {
        assertReports("AvoidDeclMultipleVarInaStmtRule", 2, 5);
    }

    @Test
    public void avoidInstaVariaInLoopBody() throws Exception {
        assertReports("AvoidInstaVariaInLoopBodyRule", 5, 9);
    }

    @Test
    public void avoidIteratorForHeavyusage() throws Exception {
        assertReports("AvoidIteratorForHeavyusageRule", 4, 7);
    }

    @Test
    public void avoidLongVariableName() throws Exception {
        assertReports("AvoidLongVariableNameRule", 3, 4);
    }

    @Test
    public void avoidMethodsInExprLoops() throws Exception {
        assertReports("AvoidMethodsInExprLoopsRule", 4, 7, 13, 17);
    }

    /** A bean package's flag does not carry over to the next file that the rule instance checks. */
    @Test
    public void avoidPublicAttributesToJavaBean() throws Exception {
        // The outer list holds one list per source in the order given, so the second, non-bean
        // file must yield an empty list.
        assertEquals(Arrays.asList(Arrays.asList(3, 5), Collections.<Integer>emptyList()),
                linesPerSource("AvoidPublicAttributesToJavaBeanRule", source("AvoidPublicAttributesToJavaBeanRule.java"),
                        source("AvoidPublicAttributesToJavaBeanRule2.java")));
    }

    @Test
    public void avoidSameVariableNameDiffInCase() throws Exception {
        assertReports("AvoidSameVariableNameDiffInCaseRule", 2, 3);
    }

    @Test
    public void avoidThisKeywordInEjbs() throws Exception {
        // Only the uses of this inside OrderSessionBean count; the same assignment in class Order
        // is not reported.
        assertReports("AvoidThisKeywordInEjbsRule", 4, 7);
    }

    /** The createStatement inside the do-while loop is reported as in for and while loops. */
    @Test
    public void avoidToCreateDBObjectsinLoops() throws Exception {
        assertReports("AvoidToCreateDBObjectsinLoopsRule", 5, 9, 16);
    }

    @Test
    public void avoidToCreateMultipleConnections() throws Exception {
        assertReports("AvoidToCreateMultipleConnectionsRule", 8, 9);
    }

    @Test
    public void avoidToCreateTempObjectsinLoops() throws Exception {
        assertReports("AvoidToCreateTempObjectsinLoopsRule", 4, 8);
    }

    @Test
    public void avoidToUseReflectionPackage() throws Exception {
        assertReports("AvoidToUseReflectionPackageRule", 1, 4);
    }

    @Test
    public void avoidTooLongLines() throws Exception {
        assertReports("AvoidTooLongLinesRule", 4, 5, 6, 7, 9);
    }

    @Test
    public void avoidUnrelatedObjectsIntoCollection() throws Exception {
        assertReports("AvoidUnrelatedObjectsIntoCollectionRule", 3, 7);
    }

    @Test
    public void avoidUsageOfMap() throws Exception {
        assertReports("AvoidUsageOfMapRule", 3, 6);
    }

    /** Loops in an unsynchronized method that call synchronized methods of the same class. */
    @Test
    public void avoidcallSynMethod() throws Exception {
        // Neither get() in the while condition nor the unsynchronized helper() in its body is
        // expected.
        assertReports("AvoidcallSynMethodRule", 7, 10);
    }

    @Test
    public void batchUpdate() throws Exception {
        assertReports("BatchUpdateRule", 5, 7, 18);
    }

    @Test
    public void bigDecimal() throws Exception {
        assertReports("BigDecimalRule", 2, 5);
    }

    @Test
    public void booleanMethods() throws Exception {
        assertReports("BooleanMethodsRule", 2, 4);
    }

    @Test
    public void closeResourcesinfinallyBlock() throws Exception {
        assertReports("CloseResourcesinfinallyBlockRule", 5, 6);
    }

    @Test
    public void closeStreamObjInFinally() throws Exception {
        assertReports("CloseStreamObjInFinallyRule", 4, 5);
    }

    @Test
    public void coarseGrainedSession() throws Exception {
        assertReports("CoarseGrainedSessionRule", 7, 8);
    }

    @Test
    public void collectionAndStringBufferInitialcapacities() throws Exception {
        assertReports("CollectionAndStringBufferInitialcapacitiesRule", 3, 6);
    }

    @Test
    public void collectionObjectsNull() throws Exception {
        assertReports("CollectionObjectsNullRule", 5, 7);
    }

    @Test
    public void constantsShouldbeFinal() throws Exception {
        assertReports("ConstantsShouldbeFinalRule", 2, 4);
    }

    /** Locals without an initializer in a constructor, not in a plain method. */
    @Test
    public void constructorFieldsInitialization() throws Exception {
        assertReports("ConstructorFieldsInitializationRule", 4, 5);
    }
}
