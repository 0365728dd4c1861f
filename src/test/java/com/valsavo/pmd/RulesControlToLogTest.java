/*
 * Runs each rule on its cases resource through RuleRunner.assertReports and compares the sorted
 * lines it reports with the expected ones. The rule name is passed as the failure message, so a
 * mismatch names the rule. Every test here checks a single file, so state a rule keeps across
 * files is not exercised.
 */
package com.valsavo.pmd;

import static com.valsavo.pmd.RuleRunner.assertReports;

import org.junit.Test;

/** Rules ControlSerialization... to LogException... */
public class RulesControlToLogTest {

    @Test
    public void controlSerializationTransient() throws Exception {
        // The expected lines must be written in ascending order: 6, 4 would fail even with both
        // lines reported.
        assertReports("ControlSerializationTransientRule", 4, 6);
    }

    @Test
    public void createBeanInstanceInMsgDrivenContext() throws Exception {
        assertReports("CreateBeanInstanceInMsgDrivenContextRule", 6, 18);
    }

    @Test
    public void customException() throws Exception {
        assertReports("CustomExceptionRule", 3, 6);
    }

    @Test
    public void dAONameChecking() throws Exception {
        assertReports("DAONameCheckingRule", 2, 6);
    }

    @Test
    public void declareAllSQLVarAsStatic() throws Exception {
        assertReports("DeclareAllSQLVarAsStaticRule", 2, 6);
    }

    @Test
    public void dontCallGetConnMethInPrivateMeth() throws Exception {
        assertReports("DontCallGetConnMethInPrivateMethRule", 15, 17);
    }

    @Test
    public void dontCallMethInExprLoops() throws Exception {
        // These are the same lines that avoidMethodsInExprLoops expects, though each rule reads
        // its own case file.
        assertReports("DontCallMethInExprLoopsRule", 4, 7, 13, 17);
    }

    @Test
    public void dontCallServletsInDAOEJB() throws Exception {
        assertReports("DontCallServletsInDAOEJBRule", 3, 4);
    }

    @Test
    public void dontRetrunThisInSessionBean() throws Exception {
        assertReports("DontRetrunThisInSessionBeanRule", 4, 10);
    }

    @Test
    public void dontUsePrintStackTrace() throws Exception {
        assertReports("DontUsePrintStackTraceRule", 6, 13);
    }

    @Test
    public void dontUseSelectStarOrCount() throws Exception {
        assertReports("DontUseSelectStarOrCountRule", 2, 5);
    }

    @Test
    public void embedCastsInConditional() throws Exception {
        assertReports("EmbedCastsInConditionalRule", 3, 10);
    }

    @Test
    public void exceptionNaming() throws Exception {
        // A report on any fourth line would fail this test, since the whole list is compared at
        // once.
        assertReports("ExceptionNamingRule", 3, 6, 12);
    }

    @Test
    public void getConnectionChecking() throws Exception {
        assertReports("GetConnectionCheckingRule", 1, 8);
    }

    @Test
    public void handleNullsCorrectly() throws Exception {
        assertReports("HandleNullsCorrectlyRule", 3, 4);
    }

    @Test
    public void initialCapacitiesforCollectionObjects() throws Exception {
        assertReports("InitialCapacitiesforCollectionObjectsRule", 3, 6);
    }

    @Test
    public void initialLowerGetterMethod() throws Exception {
        assertReports("InitialLowerGetterMethodRule", 2, 4);
    }

    @Test
    public void initialcapacitySB() throws Exception {
        assertReports("InitialcapacitySBRule", 2, 5);
    }

    @Test
    public void initializeDAOInsetEntityContext() throws Exception {
        // With four expected lines, a missing or extra report fails the whole list comparison, not
        // just one entry.
        assertReports("InitializeDAOInsetEntityContextRule", 7, 10, 14, 16);
    }

    @Test
    public void initialocalVariaAtDeclarationTime() throws Exception {
        assertReports("InitialocalVariaAtDeclarationTimeRule", 3, 7);
    }

    @Test
    public void instantiateBeansReferenceInEntityContext() throws Exception {
        assertReports("InstantiateBeansReferenceInEntityContextRule", 4, 13, 43);
    }

    @Test
    public void instantiateBeansReferenceInSessionContext() throws Exception {
        assertReports("InstantiateBeansReferenceInSessionContextRule", 4, 11);
    }

    @Test
    public void interfaceNaming() throws Exception {
        assertReports("InterfaceNamingRule", 1, 7);
    }

    @Test
    public void isAssignableFrom() throws Exception {
        assertReports("IsAssignableFromRule", 2, 3);
    }

    @Test
    public void localandClassVarNameSame() throws Exception {
        assertReports("LocalandClassVarNameSameRule", 5, 8);
    }

    @Test
    public void logException() throws Exception {
        assertReports("LogExceptionRule", 6, 8);
    }
}
