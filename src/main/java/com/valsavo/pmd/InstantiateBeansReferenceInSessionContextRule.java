package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTClassOrInterfaceBody;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTNullLiteral;
import net.sourceforge.pmd.ast.ASTStatementExpression;

/**
 * Compares the connection and datasource names used in setSessionContext with the names assigned
 * null in unSetSessionContext.
 */
public class InstantiateBeansReferenceInSessionContextRule extends
		AbstractJavaRule{

	/**
	 * This method is visitor method for each ASTClassOrInterfaceBody node in
	 * AST.
	 */
	@Override
	public Object visit(ASTClassOrInterfaceBody node, Object data) {

		List setsesscontext = new ArrayList();
		List unsetsesscontext = new ArrayList();
		ASTName name = null;
		List setvars = new ArrayList();
		List unsetvars = new ArrayList();
		List mdecls = new ArrayList();
		// finds all the MethodDeclarations from class body
		mdecls = node.findChildrenOfType(ASTMethodDeclaration.class);

		// taking each iterator from list of methoddeclarations
		Iterator mdeclIt = mdecls.iterator();
		while (mdeclIt.hasNext()) {

			ASTMethodDeclaration mdecl = (ASTMethodDeclaration) mdeclIt.next();

			// condition to check for setSessionContext method
			if (mdecl.getMethodName().equalsIgnoreCase("setSessionContext")) {
				// condition to check for datasource or connection instance in
				// setSessionContext
				setsesscontext = mdecl.findChildrenOfType(ASTName.class);
				Iterator setNameIt = setsesscontext.iterator();
				while (setNameIt.hasNext()) {
					name = (ASTName) setNameIt.next();
					// Only these exact spellings count, so "Con" or "Datasource" is not collected.
					if (name.getImage().equals("con")
							|| name.getImage().equals("connection")
							|| name.getImage().equals("conn")
							|| name.getImage().equals("CON")
							|| name.getImage().equals("CONN")
							|| name.getImage().equals("ds")
							|| name.getImage().equals("datasource")
							|| name.getImage().equals("DS")
							|| name.getImage().equals("DATASOURCE")) {
						setvars.add(name);
					}
				}
			}

			// condition to check for unSetSessionContext method
			List stmtexprs = new ArrayList();
			// Matched ignoring case, and only when the method has at least one statement
			// expression.
			if (mdecl.getMethodName().equalsIgnoreCase("unSetSessionContext")
					&& mdecl
							.containsChildOfType(ASTStatementExpression.class)) {
				// collects the names in statements that assign null in
				// unSetSessionContext
				stmtexprs = mdecl
						.findChildrenOfType(ASTStatementExpression.class);
				Iterator exprIt = stmtexprs.iterator();
				while (exprIt.hasNext()) {
					ASTStatementExpression expr = (ASTStatementExpression) exprIt
							.next();
					// All names in a statement holding a null literal are collected, not just the
					// assigned one.
					if (expr.containsChildOfType(ASTNullLiteral.class)) {
						unsetsesscontext = expr
								.findChildrenOfType(ASTName.class);
						Iterator unsetNameIt = unsetsesscontext.iterator();
						while (unsetNameIt.hasNext()) {
							ASTName unsetName = (ASTName) unsetNameIt.next();
							unsetvars.add(unsetName);
						}
					}

				}
			}
		}
		// compares Names in setSessionContext and unSetSessionContext method
		Iterator setVarIt = setvars.iterator();
		// Every collected name is checked, including repeats of the same name.
		while (setVarIt.hasNext()) {
			ASTName sstr = (ASTName) setVarIt.next();
			if (unsetvars.size() > 0) {
				Iterator unsetVarIt = unsetvars.iterator();
				boolean released = false;
				while (unsetVarIt.hasNext()) {
					ASTName unstr = (ASTName) unsetVarIt.next();
					// One violation unless an unset name is the set name, so set name "ds" with
					// unset names "ds" and "ctx" gives none, and with "ctx" and "x" gives one.
					if (unstr.getImage().equals(sstr.getImage())) {
						released = true;
					}
				}// while loop
				if (!released) {
					addViolation(data, sstr);
				}
			} else if (unsetvars.isEmpty()) {
				// Nothing is set to null in unSetSessionContext.
				addViolation(data, sstr);
			}
		}
		return super.visit(node, data);
	}
}
