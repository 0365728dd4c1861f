/*
 * Reports local variables of JDBC connection, statement, prepared-statement or result-set type
 * that are never passed by name to one of four ConnectionUtil close helpers inside a finally
 * block. The visit runs in three phases over one method: collect the matching declarators, gather
 * every name found in the argument lists of those helper calls in any finally block, then drop the
 * variables whose name equals one of those argument names ignoring case. Each variable left is
 * reported. All state is local to one visit and is matched only by name text.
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

public class CloseResourcesinfinallyBlockRule extends AbstractJavaRule {

	@Override
	public Object visit(ASTMethodDeclaration node, Object data) {

		// Filled with the names of matching variables; the later phases work from connectionVars
		// instead.
		List<String> dbVarNames = new ArrayList<String>();
		// Variables found among the close arguments, kept apart so they can be subtracted from
		// connectionVars in one step.
		Set<SimpleNode> equalNodes = new HashSet<SimpleNode>();
		SimpleNode varNode = null;
		List<ASTPrimaryExpression> primExprList = new ArrayList<ASTPrimaryExpression>();
		List<ASTVariableDeclarator> clsVarList = new ArrayList<ASTVariableDeclarator>();
		// Holds the declarator's first child, the variable id node, so each violation points at
		// the variable name.
		Set<SimpleNode> connectionVars = new HashSet<SimpleNode>();
		List<ASTFinallyStatement> finallyStatements = new ArrayList<ASTFinallyStatement>();
		List<ASTName> nameExprs = new ArrayList<ASTName>();
		List<String> finallyNames = new ArrayList<String>();
		List<ASTArguments> args = new ArrayList<ASTArguments>();
		List<ASTName> argNames = new ArrayList<ASTName>();
		// ASTName nodes taken from close-helper arguments, compared with the variables by image
		// only.
		List<SimpleNode> closeArgNames = new ArrayList<SimpleNode>();
		SimpleNode primaryExpr = null;
		SimpleNode nameExpr = null;
		SimpleNode declarator = null;
		// Code to check the declarations of Connection, Statement and
		// Resultset
		clsVarList = node.<ASTVariableDeclarator> findChildrenOfType(ASTVariableDeclarator.class);
		if (clsVarList.size() > 0) {
			for (Iterator varIt = clsVarList.iterator(); varIt.hasNext();) {
				declarator = (SimpleNode) varIt.next();
				// Child 0 of a variable declarator is its id node, whose image is the variable
				// name, for example "conn".
				varNode = (SimpleNode) declarator.jjtGetChild(0);
				// A declarator with no type attached is skipped entirely, so it can never be
				// reported.
				if (null != ((ASTVariableDeclarator) declarator).getType() && ((ASTVariableDeclarator) declarator).getType() != null) {
					// Qualified and simple forms are both accepted, and case is ignored: a
					// declarator typed java.sql.ResultSet matches "java.sql.Resultset", while
					// javax.sql.DataSource matches none of the eight names.
					if (((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase("java.sql.Connection")
						|| ((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase("Connection")
						|| ((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase("java.sql.Statement")
						|| ((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase("Statement")
						|| ((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase(
							"java.sql.PreparedStatement")
						|| ((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase("PreparedStatement")
						|| ((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase("java.sql.Resultset")
						|| ((ASTVariableDeclarator) declarator).getType().getCanonicalName().equalsIgnoreCase("Resultset")) {
						dbVarNames.add(varNode.getImage());
						if (null != varNode) {
							connectionVars.add(varNode);
						}
					}
				}
			}
		}
		// Code to check the statements
		finallyStatements = node.<ASTFinallyStatement> findChildrenOfType(ASTFinallyStatement.class);

		// Finally blocks anywhere in the method count, including those of nested try statements.
		if (finallyStatements.size() > 0) {
			for (Iterator finallyIt = finallyStatements.iterator(); finallyIt.hasNext();) {
				SimpleNode fstmt = (SimpleNode) finallyIt.next();
				// A call such as "ConnectionUtil.closeConnection(conn)" is one primary expression:
				// its prefix holds an ASTName with that dotted image and its suffix holds the
				// arguments.
				primExprList = fstmt.<ASTPrimaryExpression> findChildrenOfType(ASTPrimaryExpression.class);
				if (primExprList.size() > 0) {
					for (Iterator primIt = primExprList.iterator(); primIt.hasNext();) {
						primaryExpr = (SimpleNode) primIt.next();
						nameExprs = primaryExpr.<ASTName> findChildrenOfType(ASTName.class);
						if (nameExprs.size() > 0) {
							for (Iterator nameIt = nameExprs.iterator(); nameIt.hasNext();) {
								nameExpr = (SimpleNode) nameIt.next();
								SimpleNode nameNode = nameExpr;
								if (nameNode != null) {
									finallyNames.add(((ASTName) nameNode).getImage());
									// Only these four helper names count as closing; a direct
									// "conn.close()" has the image "conn.close" and records
									// nothing.
									if (nameNode.getImage().equalsIgnoreCase("ConnectionUtil.closeConnection")
										|| nameNode.getImage().equalsIgnoreCase("ConnectionUtil.closePreparedStatement")
										|| nameNode.getImage().equalsIgnoreCase("ConnectionUtil.closeStatement")
										|| nameNode.getImage().equalsIgnoreCase("ConnectionUtil.closeResultSet")) {
										if (primaryExpr.containsChildOfType(ASTArguments.class)) {
											// Every ASTName under any argument list of the call is
											// kept, so "ConnectionUtil.closeStatement(stmt)"
											// contributes the name "stmt".
											args = primaryExpr.findChildrenOfType(ASTArguments.class);
											if (args.size() > 0) {
												for (Iterator argIt = args.iterator(); argIt.hasNext();) {
													SimpleNode arg = (SimpleNode) argIt.next();
													argNames = arg.findChildrenOfType(ASTName.class);
													if (argNames.size() > 0) {
														for (Iterator argNameIt = argNames.iterator(); argNameIt.hasNext();) {
															ASTName argName = (ASTName) argNameIt.next();
															if (null != argName) {
																closeArgNames.add(argName);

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

		}
		// Each tracked variable is compared with each close argument ignoring case; a variable
		// "conn" and an argument "CONN" match, and the variable is marked closed.
		if (connectionVars.size() > 0) {
			for (Iterator connIt = connectionVars.iterator(); connIt.hasNext();) {
				SimpleNode connNode = (SimpleNode) connIt.next();
				for (Iterator closeIt = closeArgNames.iterator(); closeIt.hasNext();) {
					ASTName closeName = (ASTName) closeIt.next();
					if (null != closeName && connNode.getImage().equalsIgnoreCase(closeName.getImage())) {
						equalNodes.add(connNode);
					}
				}
			}
		}
		// What remains are the variables never handed to a close helper in a finally block.
		connectionVars.removeAll(equalNodes);
		// Violations are reported from a copy of the set.
		Set copy = new HashSet(connectionVars);
		for (Iterator setIt = copy.iterator();setIt.hasNext();) {
			SimpleNode nodeToReport = (SimpleNode) setIt.next();
			if (null != nodeToReport) {
				this.addViolation(data, nodeToReport);
			}
		}
		// Hands the method back to the default traversal so its child nodes are still visited.
		return super.visit(node, data);
	}
}
