package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTCatchStatement;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryPrefix;
import net.sourceforge.pmd.ast.SimpleNode;

/**
 * Inside catch blocks, reports Logger calls other than Logger.error.
 */
public class LogExceptionRule extends AbstractJavaRule {
	@Override
	public Object visit(ASTCatchStatement node, Object data) {
		// The catch statement whose block statements are checked
		SimpleNode firstStmt;
		
		firstStmt = node;
		
		if (firstStmt != null) {
			hasBlockAsFirstChild(firstStmt, data);
		}
		return super.visit(node, data);
	}

	// This method checks every BlockStatement in the catch statement
	private void hasBlockAsFirstChild(SimpleNode firstStmt, Object data) {
		List listBlockStmt = new ArrayList();
		// This variable is used to hold the node
		ASTBlockStatement astBlockSt = null;
		// searching for the BlockStatement for firstStmt node
		listBlockStmt = firstStmt.findChildrenOfType(ASTBlockStatement.class);

		// This condition is used to search each BlockStatement list
		if (listBlockStmt != null && listBlockStmt.size() > 0) {
			// The search covers nested statements, so a call inside an if within the catch is
			// found under both the outer and the inner block statement and reported for each.
			Iterator it = listBlockStmt.iterator();
			while (it.hasNext()) {
				// Logic to save the node to astBlockSt variable to send to
				// hasPrimaryPrefix method
				astBlockSt = (ASTBlockStatement) it.next();
				// condition to check for PrimaryPrefix calling
				if (astBlockSt != null) {
					hasPrimaryPrefix(astBlockSt, data);
				}
			}
		}
	}

	// This method checks for PrimaryPrefix
	private void hasPrimaryPrefix(SimpleNode astBlockSt, Object data) {
		List primaryPrefixList = null;
		ASTPrimaryPrefix primaryPrefix = null;
		SimpleNode simpleNode = null;
		
		// Reports Logger calls in the statement
		// other than Logger.error
		primaryPrefixList=astBlockSt.findChildrenOfType(ASTPrimaryPrefix.class);
		if(primaryPrefixList!=null && primaryPrefixList.size()>0){
			Iterator it=primaryPrefixList.iterator();
			while(it.hasNext()){
				primaryPrefix=(ASTPrimaryPrefix)it.next();
				 // Only prefixes starting with a plain or dotted name are checked; a call through
				 // this or a method result has no name child here.
				 if(primaryPrefix!=null && primaryPrefix.jjtGetNumChildren()>0 &&
						 primaryPrefix.jjtGetChild(0) instanceof ASTName){
						simpleNode=(SimpleNode)primaryPrefix.jjtGetChild(0);
						// "Logger.warn" and "myLogger.debug" are reported; only the exact text
						// "Logger.error" is exempt, and "log.warn" is never reported.
						if(simpleNode!=null && simpleNode.getImage()!=null && simpleNode.getImage().contains("Logger") &&
								!("Logger.error".equals(simpleNode.getImage()))){
							addViolation(data,primaryPrefix);
						}
				 }
			}
		}
	}
}
