/*
 * For each method, reports variables declared with JDBC connection, statement, prepared statement
 * or result set types that are never passed to one of the four ConnectionUtil close methods inside
 * a finally block. The method first collects the declarator id nodes of such variables from their
 * resolved types. It then collects the name nodes found in the arguments of those close calls in
 * finally blocks. Declarators whose image matches a collected name, ignoring case, are removed,
 * and each one left is reported.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTArguments;
import net.sourceforge.pmd.ast.ASTFinallyStatement;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTPrimaryExpression;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.SimpleNode;

public class ReusableComponentsForDBResourceRule extends AbstractJavaRule {

	public Object visit(ASTMethodDeclaration node, Object data) {


		List clsDBVarList = new ArrayList();

		Set closedvars = new HashSet();

		SimpleNode nd = null;
		List primExprList = new ArrayList();
		List clsVarList = new ArrayList();
		Set clsLevVar = new HashSet();
		List finlist = new ArrayList();

		List astNamExprList = new ArrayList();

		List args = new ArrayList();
		List nameslist = new ArrayList();
		List finallylist = new ArrayList();

		ASTPrimaryExpression astPrimExpr = null;
		ASTName astNamedExpr = null;


		ASTVariableDeclarator varDecl = null;

		// Only variable declarators are gathered; method parameters are formal parameters, so a
		// Connection passed in as a parameter is not checked.
		clsVarList = node.findChildrenOfType(ASTVariableDeclarator.class);

		// collect variables holding JDBC resources
		if (clsVarList.size() > 0) {
			Iterator it = clsVarList.iterator();
			while (it.hasNext()) {
				varDecl = (ASTVariableDeclarator) it.next();

				// Child 0 of a declarator is its declarator id, whose image is the variable name;
				// that node is both matched and reported.
				nd = (SimpleNode) varDecl.jjtGetChild(0);


				// getType() is the resolved class, and a null type skips the variable. Canonical
				// names are compared ignoring case, so java.sql.ResultSet matches the "Resultset"
				// spelling, and simple names are accepted as well.
				if ((null != varDecl.getType()) && ((varDecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.Connection")) || (varDecl.getType().getCanonicalName().equalsIgnoreCase("Connection")) || (varDecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.Statement")) || (varDecl.getType().getCanonicalName().equalsIgnoreCase("Statement")) || (varDecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.PreparedStatement")) || (varDecl.getType().getCanonicalName().equalsIgnoreCase("PreparedStatement")) || (varDecl.getType().getCanonicalName().equalsIgnoreCase("java.sql.Resultset")) || (varDecl.getType().getCanonicalName().equalsIgnoreCase("Resultset")))) {
					clsDBVarList.add(nd.getImage());

					if (null != nd) {
						clsLevVar.add(nd);
					}
				}
			}
		}

		finlist = node.findChildrenOfType(ASTFinallyStatement.class);

		// collect the arguments passed to the ConnectionUtil close methods in finally blocks
		if (finlist.size() > 0) {
			Iterator it44 = finlist.iterator();
			while (it44.hasNext()) {
				ASTFinallyStatement fstmt = (ASTFinallyStatement) it44.next();
				primExprList = fstmt.findChildrenOfType(ASTPrimaryExpression.class);

				if (primExprList.size() > 0) {
					Iterator it = primExprList.iterator();
					while (it.hasNext()) {
						astPrimExpr = (ASTPrimaryExpression) it.next();

						astNamExprList = astPrimExpr.findChildrenOfType(ASTName.class);

						if (astNamExprList.size() > 0) {
							Iterator itn = astNamExprList.iterator();
							while (itn.hasNext()) {
								astNamedExpr = (ASTName) itn.next();
								if (astNamedExpr != null) {
									// A static call such as `ConnectionUtil.closeConnection(conn)`
									// appears as the name "ConnectionUtil.closeConnection" with
									// "conn" inside its arguments. A close method called under any
									// other qualifier does not match.
									if (((astNamedExpr.getImage().equalsIgnoreCase("ConnectionUtil.closeConnection")) || (astNamedExpr.getImage().equalsIgnoreCase("ConnectionUtil.closePreparedStatement")) || (astNamedExpr.getImage().equalsIgnoreCase("ConnectionUtil.closeStatement")) || (astNamedExpr.getImage().equalsIgnoreCase("ConnectionUtil.closeResultSet"))) && 
											(astPrimExpr.containsChildOfType(ASTArguments.class)))
									{
										// Every name inside any argument list of the expression is
										// added, so `closeConnection(getConn(c))` adds both
										// "getConn" and "c".
										args = astPrimExpr.findChildrenOfType(ASTArguments.class);
										if (args.size() > 0) {
											Iterator it14 = args.iterator();
											while (it14.hasNext()) {
												ASTArguments arg = (ASTArguments) it14.next();
												nameslist = arg.findChildrenOfType(ASTName.class);

												if (nameslist.size() > 0) {
													Iterator it15 = nameslist.iterator();
													while (it15.hasNext()) {
														ASTName nam = (ASTName) it15.next();
														if (null != nam) {
															finallylist.add(nam);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// resources closed in a finally block are not reported
		if (clsLevVar.size() > 0) {
			// Example: a declarator "rs" and a finally statement
			// `ConnectionUtil.closeResultSet(rs);` put rs into closedvars, so it is not reported.
			Iterator it16 = clsLevVar.iterator();
			while (it16.hasNext()) {
				SimpleNode resvar = (SimpleNode) it16.next();
				Iterator it17 = finallylist.iterator();
				while (it17.hasNext()) {
					ASTName nameis = (ASTName) it17.next();
					if ((null != nameis) && (resvar.getImage().equalsIgnoreCase(nameis.getImage()))) {
						closedvars.add(resvar);
					}
				}
			}
		}

		clsLevVar.removeAll(closedvars);
		// Hash sets give no fixed order, so the order of violations within one method is not
		// stable.
		Set lstSet = new HashSet(clsLevVar);
		Iterator resIt = lstSet.iterator();
		while (resIt.hasNext()) {
			SimpleNode resvar = (SimpleNode) resIt.next();
			if (null != resvar) {
				addViolation(data, resvar);
			}
		}
		return super.visit(node, data);
	}
}
